/*
 * Lets the tutor pick the courses a coupon covers, in one of two modes chosen by whether the
 * intent carries a coupon code. In edit mode it starts from an empty model that holds only
 * discount type and amount. In create mode it starts from the model getStartIntent serialised as
 * JSON. Course pages are requested through loadCourses with the current search text and a copy of
 * filterMap, and they arrive in showCourses. Scrolling asks for the next page, while a search or
 * filter change asks for a fresh first page. Selection lives in the adapter's selectionStates map
 * keyed by course id, which save reads to build the request and showSelectedCount reads for the
 * label.
 */
package app.ui.tutor.couponManagement.couponCourseDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import app.coupon.course.selection.CouponCourseAdapter;
import app.coupon.course.selection.CouponCourseMvpPresenter;
import app.coupon.course.selection.CouponCourseView;
import app.data.model.coupon.CouponCreateModel;
import app.data.model.videostore.course.CourseBaseModel;
import app.data.model.videostore.course.CourseListModel;
import app.filters.generic.GenericFilterModel;
import app.filters.generic.GenericFiltersBottomSheet;
import app.filters.generic.GenericFiltersModel;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel;
import co.thanos.ykzsw.R;

/**
 * The courses a coupon applies to: the store's courses, searched, filtered and paged, each ticked
 * or not (a flat coupon cannot apply to a course that costs less than its amount); Save creates
 * or updates the coupon, or, opened with an existing coupon's code, saves only its courses.
 */
public class CouponCourseDetails extends BaseActivity implements CouponCourseView,
        CouponCourseAdapter.SelectionListener, GenericFiltersBottomSheet.FilterApplyListener {

    public static final String EXTRA_COUPON_MODEL = "couponModel";
    public static final String EXTRA_IS_UPDATE = "isUpdate";
    public static final String EXTRA_COUPON_CODE = "couponCode";
    public static final String EXTRA_SELECTED_IDS = "selectedIds";
    public static final String EXTRA_DISCOUNT_TYPE = "discountType";
    public static final String EXTRA_AMOUNT = "amount";
    /**
     * Category id sent once to onCourseCount when the screen opens.
     */
    private static final int COURSES_TAB_CATEGORY_ID = 1;

    @Inject
    public CouponCourseMvpPresenter<CouponCourseView> presenter;

    public CouponCourseAdapter adapter;
    private CouponCreateModel couponModel;
    private TextView selectedView;
    private String couponCode;
    private String search;
    public ArrayList<GenericFilterModel> filters = new ArrayList<>();
    /**
     * Maps each filter return key to a bracketed, comma-joined id list such as "[3,7]"; it is
     * rebuilt in onFiltersApplied and copied into each course request.
     */
    private final HashMap<String, String> filterMap = new HashMap<>();

    public static Intent getStartIntent(Context context, CouponCreateModel model) {
        // The model travels as a JSON string, and onCreate parses it back with Gson in create
        // mode.
        return new Intent(context, CouponCourseDetails.class).putExtra(EXTRA_COUPON_MODEL, new Gson().toJson(model));
    }

    /**
     * Edit mode: only the code and preselected course ids are set here, so unless the caller adds
     * them, onCreate reads a null discount type and an amount of 0.
     */
    public static Intent getEditCoursesIntent(Context context, String couponCode, int[] selectedIds) {
        return new Intent(context, CouponCourseDetails.class).putExtra(EXTRA_COUPON_CODE, couponCode)
                .putExtra(EXTRA_SELECTED_IDS, selectedIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_course_details);
        createActivityComponent().injectCouponCourseDetails(this);
        presenter.onAttach(this);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);
        // Edit mode starts from a blank model, since only the course list is saved there.
        couponModel = couponCode != null ? new CouponCreateModel()
                : new Gson().fromJson(getIntent().getStringExtra(EXTRA_COUPON_MODEL), CouponCreateModel.class);
        if (couponCode != null) {
            couponModel.setDiscountType(getIntent().getStringExtra(EXTRA_DISCOUNT_TYPE));
            couponModel.setAmount(getIntent().getFloatExtra(EXTRA_AMOUNT, 0f));
        }

        ((TextView) findViewById(R.id.tv_coupon_code)).setText(couponCode != null ? couponCode : couponModel.getCode());
        selectedView = findViewById(R.id.tv_selected_count);
        adapter = new CouponCourseAdapter(this, new ArrayList<>(), this);
        adapter.setSelectionMode(true);
        // For a flat coupon the amount becomes the adapter's minimum price, e.g. a flat 200 off
        // sets 200.
        if ("FLAT".equals(couponModel.getDiscountType())) adapter.setMinimumPrice(couponModel.getAmount());
        int[] selectedIds = getIntent().getIntArrayExtra(EXTRA_SELECTED_IDS);
        if (selectedIds != null) {
            // Preloads the ticks for the given ids; the label itself is recounted from the map by
            // showSelectedCount.
            for (int id : selectedIds) adapter.getSelectionStates().put(id, true);
            adapter.setSelectedCount(selectedIds.length);
            showSelectedCount();
        }
        RecyclerView list = findViewById(R.id.rv_courses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the last item is visible, and only while no load is
                // running and the presenter reports the coupon valid; the isLoading check stops
                // repeated scroll events from sending duplicate requests.
                if (!presenter.isLoading() && presenter.isCouponValid()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadCourses(false);
                }
            }
        });
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query clears the search to null, so the reload is unfiltered by text.
                search = TextUtils.isEmpty(query) ? null : query.trim();
                loadCourses(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Reacts only when the box is cleared after a search was active: it reruns the
                // submit with the empty text, which resets search and reloads page one. Otherwise
                // it returns false and leaves default handling in place.
                return TextUtils.isEmpty(newText) && search != null && onQueryTextSubmit(newText);
            }
        });
        findViewById(R.id.tv_filters).setOnClickListener(v -> {
            GenericFiltersBottomSheet sheet = new GenericFiltersBottomSheet();
            sheet.setFilters(filters);
            sheet.setListener(this);
            sheet.show(getSupportFragmentManager(), GenericFiltersBottomSheet.class.getSimpleName());
        });
        findViewById(R.id.tv_select_all).setOnClickListener(v -> {
            if (adapter.isAllSelected()) adapter.deselectAll();
            else adapter.selectAll();
            showSelectedCount();
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        loadCourses(true);
        presenter.onCourseCount(COURSES_TAB_CATEGORY_ID);
    }

    private void loadCourses(boolean refresh) {
        // Passes a copy of filterMap, so the map the presenter holds is not the one
        // onFiltersApplied later clears; the third argument is always an empty map and the last is
        // null.
        presenter.showCouponResult(refresh, search, new HashMap<>(), new HashMap<>(filterMap), null);
    }

    @Override
    public void onFiltersApplied(@NonNull ArrayList<GenericFilterModel> applied) {
        // Kept so the filter sheet reopens with the same choices.
        filters = applied;
        filterMap.clear();
        for (GenericFilterModel filter : applied) {
            // Filters with nothing selected add no key at all.
            if (filter.getSelectedItems().isEmpty()) continue;
            String ids = filterMap.get(filter.getReturnKey());
            // Merges filters that share a return key: an existing "[1,2]" loses its brackets and
            // gains a comma, so adding selected key 5 gives "[1,2,5]".
            ids = ids == null ? "" : ids.substring(1, ids.length() - 1) + ",";
            filterMap.put(filter.getReturnKey(), "[" + ids + TextUtils.join(",", filter.getSelectedItems().keySet()) + "]");
        }
        loadCourses(true);
    }

    private void save() {
        JsonArray ids = new JsonArray();
        for (Map.Entry<Integer, Boolean> entry : adapter.getSelectionStates().entrySet()) {
            // Only ids mapped to TRUE are sent; deselected courses may remain in the map as false.
            if (Boolean.TRUE.equals(entry.getValue())) ids.add(entry.getKey());
        }
        if (ids.size() == 0) {
            showErrorMessage(getString(R.string.coupon_pick_courses));
            return;
        }
        // Builds [{"returnKey":"courseId","selectedIds":[...]}], the one projection sent in both
        // modes.
        JsonObject projection = new JsonObject();
        projection.addProperty("returnKey", "courseId");
        projection.add("selectedIds", ids);
        JsonArray projections = new JsonArray();
        projections.add(projection);
        // Edit mode sends only the course projection with the code, leaving the coupon's other
        // terms untouched.
        if (couponCode != null) {
            presenter.showCourseInfo(projections, couponCode);
            return;
        }
        couponModel.setAppliedFiltersCourses(projections);
        // The coupon is limited to the chosen courses but open to all students.
        couponModel.setApplicableToAllCourses(false);
        couponModel.setApplicableToAllStudents(true);
        // Active and visible default to true only when unset, so an edited coupon keeps its own
        // values.
        if (couponModel.isActive() == null) couponModel.setActive(true);
        if (couponModel.isVisible() == null) couponModel.setVisible(true);
        // The update flag comes from EXTRA_IS_UPDATE, which the terms screen sets when it loaded
        // an existing coupon.
        presenter.onCouponCreated(couponModel, getIntent().getBooleanExtra(EXTRA_IS_UPDATE, false));
    }

    private void showSelectedCount() {
        int count = 0;
        // Counts TRUE entries in the map rather than trusting the adapter's stored count.
        for (Boolean selected : adapter.getSelectionStates().values()) if (Boolean.TRUE.equals(selected)) count++;
        selectedView.setText(getString(R.string.coupon_courses_selected, count));
    }

    @Override
    public void showCourses(boolean isRefresh, CourseListModel courseListModel) {
        // A missing course list counts as none: a refresh empties the adapter, while an append
        // passes null on to addCourses.
        ArrayList<CourseBaseModel> courses = courseListModel.getCourseList() == null ? null
                : courseListModel.getCourseList().getCourses();
        if (isRefresh) adapter.replaceCourses(courses == null ? new ArrayList<>() : courses);
        else adapter.addCourses(courses);
    }

    @Override
    public void showFilters(GenericFiltersModel genericFilterModel) {
        // Replaces the filters with the server list, or with an empty list when the data or its
        // list is missing.
        filters = genericFilterModel.getData() == null || genericFilterModel.getData().getList() == null
                ? new ArrayList<>() : genericFilterModel.getData().getList();
    }

    @Override
    public void showCouponSaved(CouponBaseModel baseModel) {
        // A response without a coupon shows an error and keeps the screen open for another try.
        if (baseModel == null || baseModel.getData() == null || baseModel.getData().getCoupon() == null) {
            showErrorMessage(getString(R.string.coupon_not_saved));
            return;
        }
        showToast(getString(R.string.coupon_saved));
        // CLEAR_TOP closes any screens stacked above an existing details screen for this task
        // before it is shown.
        startActivity(app.ui.tutor.couponManagement.coupondetails.CouponDetails.getStartIntent(this,
                couponModel.getCode()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void showCouponCreated(CouponBaseModel baseModel) {
        if (baseModel == null || baseModel.getData() == null || baseModel.getData().getCoupon() == null) {
            showErrorMessage(getString(R.string.coupon_not_saved));
            return;
        }
        showToast(getString(R.string.coupon_saved));
        // The create path instead returns RESULT_OK to its caller and closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCourseSelected(String courseId) {
        // Both selection callbacks recount from the map; the course id is not used.
        showSelectedCount();
    }

    @Override
    public void onCourseDeselected(String courseId) {
        showSelectedCount();
    }

    @Override
    public void onCourseClicked(CourseBaseModel course) {
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
