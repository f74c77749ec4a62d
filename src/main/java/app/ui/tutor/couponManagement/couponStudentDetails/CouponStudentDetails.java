/*
 * Lists the students assigned to one coupon page by page and opens the selection screen to change
 * them. onCreate wires the views, requests the first page with reset true and adds a scroll
 * listener for later pages. showStudents replaces or appends the adapter's items and records each
 * loaded user id. Those ids become the pre-ticked set of CouponStudentSelection, and its RESULT_OK
 * triggers a reload from page one.
 */
package app.ui.tutor.couponManagement.couponStudentDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.coupon.students.StudentListAdapter;
import app.coupon.students.StudentListPageView;
import app.coupon.students.StudentListMvpPresenter;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel;
import app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection;
import co.thanos.ykzsw.R;

/**
 * The students a coupon is assigned to, paged as the list reaches its end.
 */
public class CouponStudentDetails extends BaseActivity implements StudentListPageView {

    public static final String EXTRA_COUPON_CODE = "couponCode";
    /**
     * Request code matched in onActivityResult to recognise the selection screen's result.
     */
    private static final int REQUEST_EDIT_STUDENTS = 41;

    @Inject
    public StudentListMvpPresenter<StudentListPageView> presenter;

    public RecyclerView studentsList;
    public TextView emptyView;
    public StudentListAdapter adapter;

    private String couponCode;
    /**
     * String ids of the students loaded so far, in load order and cleared on a reset load.
     * Students on pages not yet loaded are missing from it, so they arrive unticked in the
     * selection screen.
     */
    private final java.util.ArrayList<String> userIds = new java.util.ArrayList<>();

    public static Intent getStartIntent(Context context, String couponCode) {
        return new Intent(context, CouponStudentDetails.class).putExtra(EXTRA_COUPON_CODE, couponCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_paged_list);
        createActivityComponent().injectCouponStudentDetails(this);
        presenter.onAttach(this);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);

        ((TextView) findViewById(R.id.tv_coupon_code)).setText(couponCode);
        findViewById(R.id.btn_edit_students).setVisibility(View.VISIBLE);
        // Passes the loaded ids as EXTRA_SELECTED_IDS, which CouponStudentSelection ticks in its
        // selection map before its first page.
        findViewById(R.id.btn_edit_students).setOnClickListener(v -> startActivityForResult(
                CouponStudentSelection.getStartIntent(this, couponCode)
                        .putStringArrayListExtra(CouponStudentSelection.EXTRA_SELECTED_IDS, userIds),
                REQUEST_EDIT_STUDENTS));
        emptyView = findViewById(R.id.tv_empty);
        emptyView.setText(R.string.coupon_no_students);
        studentsList = findViewById(R.id.rv_items);
        adapter = new StudentListAdapter(this);
        studentsList.setLayoutManager(new LinearLayoutManager(this));
        studentsList.setAdapter(adapter);
        studentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the bottom of the list, the next page is requested only when no load is
                // pending and the presenter reports more pages.
                if (!recyclerView.canScrollVertically(1) && !presenter.isLoading() && presenter.hasMore()) {
                    presenter.fetchStudents(false, couponCode);
                }
            }
        });
        // The first page uses reset true, so the adapter and userIds start from nothing.
        presenter.fetchStudents(true, couponCode);
    }

    @Override
    public void showStudents(boolean reset, CouponStudentBaseModel baseModel) {
        // A null model, data or coupon all collapse to a null coupon, which the code below treats
        // as no students.
        CouponStudentBaseModel.Data data = baseModel == null ? null : baseModel.getData();
        CouponStudentBaseModel.Data.Coupon coupon = data == null ? null : data.getCoupon();
        // Cleared before adding so a reload after editing does not keep ids of removed students.
        if (reset) userIds.clear();
        if (coupon != null && coupon.getUsers() != null) {
            for (app.ui.tutor.couponManagement.couponModels.UsersModel user : coupon.getUsers()) userIds.add(user.getId());
        }
        // A reset replaces the adapter list, with an empty one when nothing came back. A later
        // page is appended only when a coupon was returned.
        if (reset) {
            adapter.setStudents(coupon == null || coupon.getUsers() == null
                    ? new java.util.ArrayList<>() : coupon.getUsers());
        } else if (coupon != null) {
            adapter.addStudents(coupon.getUsers());
        }
        // Visibility depends on the adapter's total count, so an empty later page does not show
        // the empty view.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A save in the selection screen ends with RESULT_OK, so the list reloads from page one to
        // show the new assignment.
        if (requestCode == REQUEST_EDIT_STUDENTS && resultCode == RESULT_OK) {
            presenter.fetchStudents(true, couponCode);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
