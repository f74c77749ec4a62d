/*
 * Students reach the adapter in pages, each requested with the current search text and filterMap.
 * showStudents sets the list on a reset and appends it otherwise. Ids passed in by the caller are
 * ticked before the first page loads. save turns the ticked ids into one projection for the
 * presenter, and either save callback sets RESULT_OK and finishes.
 */
package app.ui.tutor.couponManagement.couponStudentSelection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import app.coupon.selection.CouponAssignMvpPresenter;
import app.coupon.selection.StudentCouponView;
import app.coupon.selection.StudentSelectionAdapter;
import app.coupon.selection.StudentsResponse;
import app.filters.generic.GenericFilterModel;
import app.filters.generic.GenericFiltersBottomSheet;
import app.filters.generic.GenericFiltersModel;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel;
import co.thanos.ykzsw.R;
import kotlin.Unit;

/**
 * Picks the students an existing coupon applies to: the organisation's students, searched,
 * filtered by course, batch or app download and paged, the coupon's own students ticked already,
 * ticked one by one or all at once, then saved as the coupon's user filter.
 */
public class CouponStudentSelection extends BaseActivity implements StudentCouponView,
        StudentSelectionAdapter.SelectionListener, GenericFiltersBottomSheet.FilterApplyListener {

    public static final String EXTRA_COUPON_CODE = "couponCode";
    public static final String EXTRA_SELECTED_IDS = "selectedIds";

    @Inject
    public CouponAssignMvpPresenter<StudentCouponView> presenter;

    public RecyclerView studentsList;
    public TextView selectedView;
    public StudentSelectionAdapter adapter;

    private String couponCode;
    /**
     * Current search text, or null for none. Each page request passes it, so later pages match the
     * first.
     */
    private String search;
    public ArrayList<GenericFilterModel> filters = new ArrayList<>();
    /**
     * Request parameters built from the applied filters: each return key maps to a bracketed,
     * comma-joined list of selected keys.
     */
    private final HashMap<String, String> filterMap = new HashMap<>();

    public static Intent getStartIntent(Context context, String couponCode) {
        return new Intent(context, CouponStudentSelection.class).putExtra(EXTRA_COUPON_CODE, couponCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_student_selection);
        createActivityComponent().injectCouponStudentSelection(this);
        presenter.onAttach(this);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);

        ((TextView) findViewById(R.id.tv_coupon_code)).setText(couponCode);
        selectedView = findViewById(R.id.tv_selected_count);
        // Sets the label to zero before any ids are known, which needs selectedView to be found
        // first.
        onSelectionCountChanged(0);
        // Adapter callback for showing a student's info; it returns Unit.INSTANCE because the
        // adapter takes a Kotlin function.
        adapter = new StudentSelectionAdapter(this, unit -> {
            showStudentInfo();
            return Unit.INSTANCE;
        });
        // Ticks the caller's ids in the adapter's selection map and sets both the adapter's count
        // and the label to the list size; for example, three ids show 3 selected.
        ArrayList<String> selectedIds = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IDS);
        if (selectedIds != null) {
            for (String id : selectedIds) adapter.getSelectionMap().put(id, true);
            adapter.setSelectedCount(selectedIds.size());
            onSelectionCountChanged(selectedIds.size());
        }
        studentsList = findViewById(R.id.rv_items);
        studentsList.setLayoutManager(new LinearLayoutManager(this));
        studentsList.setAdapter(adapter);
        studentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the bottom of the list, the next page is requested with the same search and
                // filterMap, and only when no load is pending and the presenter is enabled.
                if (!recyclerView.canScrollVertically(1) && !presenter.isLoading() && presenter.isEnabled()) {
                    presenter.onStudentsAssigned(false, search, filterMap);
                }
            }
        });
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query resets the search to null; otherwise surrounding spaces are
                // trimmed. Either way the list reloads from the first page.
                search = TextUtils.isEmpty(query) ? null : query.trim();
                presenter.onStudentsAssigned(true, search, filterMap);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Resubmits only when the box is cleared while a search is active; for example,
                // clearing "ann" runs onQueryTextSubmit("") and reloads unsearched. Otherwise it
                // returns false and sends nothing.
                return TextUtils.isEmpty(newText) && search != null && onQueryTextSubmit(newText);
            }
        });
        findViewById(R.id.tv_filters).setOnClickListener(v -> {
            GenericFiltersBottomSheet sheet = new GenericFiltersBottomSheet();
            sheet.setFilters(filters);
            sheet.setListener(this);
            sheet.show(getSupportFragmentManager(), GenericFiltersBottomSheet.class.getSimpleName());
        });
        findViewById(R.id.tv_select_all).setOnClickListener(v -> adapter.selectAll());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        presenter.onStudentsAssigned(true, null, filterMap);
        presenter.onCouponSaved();
    }

    @Override
    public void onFiltersApplied(@NonNull ArrayList<GenericFilterModel> applied) {
        // Keeps the applied list so the sheet reopens with it, and rebuilds filterMap from scratch
        // so filters cleared in the sheet drop out of the request.
        filters = applied;
        filterMap.clear();
        for (GenericFilterModel filter : applied) {
            // Filters with nothing picked are left out. Selected keys 7 and 9 give "[7,9]" under
            // that filter's return key, in the key set's order.
            if (!filter.getSelectedItems().isEmpty()) {
                filterMap.put(filter.getReturnKey(), "[" + TextUtils.join(",", filter.getSelectedItems().keySet()) + "]");
            }
        }
        presenter.onStudentsAssigned(true, search, filterMap);
    }

    private void save() {
        JsonArray ids = new JsonArray();
        // Only entries set to true with a non-null key are sent, and entries set to false are
        // skipped. An empty selection sends an empty array.
        for (Map.Entry<String, Boolean> entry : adapter.getSelectionMap().entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue()) && entry.getKey() != null) ids.add(entry.getKey());
        }
        // Builds [{"returnKey":"userId","selectedIds":[...]}] and hands it, with the coupon code,
        // to the presenter.
        JsonObject projection = new JsonObject();
        projection.addProperty("returnKey", "userId");
        projection.add("selectedIds", ids);
        JsonArray projections = new JsonArray();
        projections.add(projection);
        presenter.onCouponError(projections, couponCode);
    }

    private void showStudentInfo() {
        // Starts with the name, then adds a line of course names and a line of batch names, each
        // only when non-empty; a student with one course and no batches gives two lines.
        StringBuilder info = new StringBuilder(adapter.getSelectedName());
        if (!adapter.getSelectedCourseNames().isEmpty()) {
            info.append("\n").append(TextUtils.join(", ", adapter.getSelectedCourseNames()));
        }
        if (!adapter.getSelectedBatchNames().isEmpty()) {
            info.append("\n").append(TextUtils.join(", ", adapter.getSelectedBatchNames()));
        }
        showToast(info.toString());
    }

    @Override
    public void showStudents(boolean reset, StudentsResponse response) {
        // A null response or null data leaves the list unchanged.
        if (response == null || response.getData() == null) return;
        if (reset) {
            adapter.setStudents(response.getData().getStudents());
        } else {
            adapter.addStudents(response.getData().getStudents());
        }
    }

    @Override
    public void showUsersUpdated(CouponBaseModel model) {
        showToast(getString(R.string.coupon_saved));
        // RESULT_OK makes CouponStudentDetails reload its list after this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showCouponSaved(CouponBaseModel model) {
        showUsersUpdated(model);
    }

    @Override
    public void showFilters(@Nullable GenericFiltersModel model) {
        // A missing level at any depth gives an empty list, so the filters sheet is handed a
        // non-null list.
        filters = model == null || model.getData() == null || model.getData().getList() == null
                ? new ArrayList<>() : model.getData().getList();
    }

    @Override
    public void onSelectionCountChanged(int count) {
        selectedView.setText(getString(R.string.coupon_students_selected, count));
    }

    @Override
    public void onStudentSelected(String id) {
    }

    @Override
    public void onStudentDeselected(String id) {
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
