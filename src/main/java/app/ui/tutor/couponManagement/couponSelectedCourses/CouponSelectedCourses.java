/*
 * Lists the courses attached to one coupon page by page and opens the course editor for it.
 * onCreate wires the views, requests the first page with reset true and adds a scroll listener
 * that requests later pages. onCouponCoursesLoaded replaces or appends the adapter's items and
 * records each loaded course id. The edit button passes those ids to the editor, and a successful
 * return reloads from the first page.
 */
package app.ui.tutor.couponManagement.couponSelectedCourses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.coupon.student.CouponStudentPresenter;
import app.coupon.student.CouponStudentView;
import app.coupon.student.SelectedCoursesAdapter;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponModels.CoursesModel;
import app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel;
import co.thanos.ykzsw.R;

/**
 * The courses a coupon applies to, with their price after the course's own discount, paged as the
 * list reaches its end.
 */
public class CouponSelectedCourses extends BaseActivity implements CouponStudentView {

    public static final String EXTRA_COUPON_CODE = "couponCode";
    /**
     * Request code matched in onActivityResult to tell the editor's result apart from any other.
     */
    private static final int REQUEST_EDIT_COURSES = 42;

    @Inject
    public CouponStudentPresenter<CouponStudentView> presenter;

    public RecyclerView coursesList;
    public TextView emptyView;
    public SelectedCoursesAdapter adapter;

    private String couponCode;
    /**
     * Ids of the courses loaded so far across pages, cleared on a reset load. Only these reach the
     * editor, so courses on pages not yet scrolled to are not passed.
     */
    private final java.util.ArrayList<Integer> courseIds = new java.util.ArrayList<>();

    public static Intent getStartIntent(Context context, String couponCode) {
        return new Intent(context, CouponSelectedCourses.class).putExtra(EXTRA_COUPON_CODE, couponCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_paged_list);
        // Injection must run before onAttach, because the presenter field is null until the
        // component fills it.
        createActivityComponent().injectCouponSelectedCourses(this);
        presenter.onAttach(this);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);

        ((TextView) findViewById(R.id.tv_coupon_code)).setText(couponCode);
        findViewById(R.id.btn_edit_courses).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_edit_courses).setOnClickListener(v -> {
            // Copies the boxed list into the int[] the editor intent takes; for example, ids [3,
            // 8] become int[]{3, 8}.
            int[] ids = new int[courseIds.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = courseIds.get(i);
            // The discount type and amount are forwarded from this screen's own intent, and an
            // absent amount is sent as 0f.
            startActivityForResult(CouponCourseDetails.getEditCoursesIntent(this, couponCode, ids)
                    .putExtra(CouponCourseDetails.EXTRA_DISCOUNT_TYPE, getIntent().getStringExtra(CouponCourseDetails.EXTRA_DISCOUNT_TYPE))
                    .putExtra(CouponCourseDetails.EXTRA_AMOUNT, getIntent().getFloatExtra(CouponCourseDetails.EXTRA_AMOUNT, 0f)),
                    REQUEST_EDIT_COURSES);
        });
        emptyView = findViewById(R.id.tv_empty);
        emptyView.setText(R.string.coupon_no_courses);
        coursesList = findViewById(R.id.rv_items);
        adapter = new SelectedCoursesAdapter(this);
        coursesList.setLayoutManager(new LinearLayoutManager(this));
        coursesList.setAdapter(adapter);
        coursesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list is at its bottom. The isLoading
                // and hasMoreCourses checks stop a request while one is pending or when no pages
                // remain.
                if (!recyclerView.canScrollVertically(1) && !presenter.isLoading() && presenter.hasMoreCourses()) {
                    presenter.fetchCourses(false, couponCode);
                }
            }
        });
        presenter.fetchCourses(true, couponCode);
    }

    @Override
    public void onCouponCoursesLoaded(boolean reset, CouponStudentBaseModel baseModel) {
        // A null model, data or coupon all collapse to a null coupon, which the code below treats
        // as no courses.
        CouponStudentBaseModel.Data data = baseModel == null ? null : baseModel.getData();
        CouponStudentBaseModel.Data.Coupon coupon = data == null ? null : data.getCoupon();
        // Clearing before adding keeps a reload from holding ids of courses removed in the editor.
        if (reset) courseIds.clear();
        if (coupon != null && coupon.getCourses() != null) {
            for (CoursesModel course : coupon.getCourses()) courseIds.add(course.getId());
        }
        // A reset replaces the adapter list, with an empty one when nothing came back. A later
        // page is appended only when a coupon was returned.
        if (reset) {
            adapter.setCourses(coupon == null || coupon.getCourses() == null
                    ? new java.util.ArrayList<>() : coupon.getCourses());
        } else if (coupon != null) {
            adapter.addCourses(coupon.getCourses());
        }
        // The empty view follows the adapter's total count, not this page's size, so an empty
        // later page leaves it hidden.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the editor reloads from page one; a cancel keeps the current list.
        if (requestCode == REQUEST_EDIT_COURSES && resultCode == RESULT_OK) {
            presenter.fetchCourses(true, couponCode);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
