/*
 * Covers the performance tab of a student's profile: the results list with its chart, opening a
 * test's solution, and the filter sheet. Most tests host the tab alone in ProfileTabHostActivity,
 * built from meta data and tab JSON, while one opens it through the real profile pager. The list
 * is expected to show a header with the test count and filter button at position 0, the chart at 1
 * and result rows from 2. Filter tests apply choices in the sheet and detect a reload by the
 * list's adapter being replaced.
 */
package app.ui.profile.performance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.userprofile.UserProfileActivity;
import app.ui.profile.ProfileTabHostActivity;
import app.ui.student.cms.web.CMSWebviewActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTabsFragmentTest {

    /**
     * One sub-tab whose filters name the date range, test type and batch keys. The filter sheet is
     * expected to show a section for each.
     */
    private static final String TAB = "{\"tabName\":\"Performance\",\"tabCategory\":4,\"subTabs\":[{\"id\":1,"
            + "\"name\":\"Batch test\",\"filters\":[{\"key\":\"dateRange\"},{\"key\":\"testType\"},{\"key\":\"batchIdColl\"}]}]}";

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in as tutor 11 and hosts the tab for student 21. It waits until the list has an
     * adapter and a bound first row, because the results load asynchronously.
     */
    private ProfileTabHostActivity openPerformance() {
        server.signIn(11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileTabHostActivity.class)
                .putExtra(ProfileTabHostActivity.EXTRA_META_DATA, "{\"userId\":21,\"name\":\"Meera Student\"}")
                .putExtra(ProfileTabHostActivity.EXTRA_TAB, TAB);
        ProfileTabHostActivity host = Screens.open(ProfileTabHostActivity.class, intent);
        waitFor(() -> {
            RecyclerView list = host.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null;
        });
        return host;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStudentsResultsWithTheChartAndOpensASolution() {
        // The solution URL is added to batch test 572 on the server before the tab loads, so the
        // result row carries it.
        server.records().find("batchTests", "id", 572).addProperty("solutionUrl", "https://cms.example/solutions/572");
        ProfileTabHostActivity host = openPerformance();
        RecyclerView list = host.findViewById(R.id.recyclerView);

        // With a single sub-tab, the sub-tab strip is expected to stay hidden.
        assertEquals(View.GONE, host.findViewById(R.id.cvTabContainer).getVisibility());
        assertEquals("Tests (1)", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.testsCount));
        assertEquals("85", list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lcPerformance)
                .getContentDescription().toString());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Online Quiz 1", text(row, R.id.name));
        // Marks are expected with two decimals for both scored and total, for example 34 of 40
        // shown as "34.00/40.00".
        assertEquals("34.00/40.00", text(row, R.id.marks));

        row.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CMSWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://cms.example/solutions/572", opened.getStringExtra("PARAM_CMS_URL"));
    }

    /** Opens the filter sheet from the list's first row and waits for its batches. */
    private static Dialog openFilterSheet(RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_filter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView batches = sheet.findViewById(R.id.rv_Batches);
        waitFor(() -> batches.getAdapter().getItemCount() > 0);
        return sheet;
    }

    @Test
    public void filtersByTestTypeFromTheSheet() {
        ProfileTabHostActivity host = openPerformance();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        Dialog sheet = openFilterSheet(list);

        ((CheckBox) sheet.findViewById(R.id.chk_offlinetest)).setChecked(true);
        sheet.findViewById(R.id.btn_apply_payment_filter).performClick();
        waitFor(() -> host.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("Your filters returned no results. Pull down to refresh and try changing your filters",
                text(host.findViewById(R.id.empty_view), R.id.empty_title_text));
    }

    @Test
    public void theProfilesPerformanceTabOffersTheDateTestTypeAndBatchFilters() {
        // This test goes through the real profile, where page 3 is expected to be the performance
        // tab, to check that its tab configuration enables all three filter sections.
        server.signIn(11);
        UserProfileActivity profile = Screens.open(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                        .putExtra(UserProfileActivity.EXTRA_USER_ID, "21"));
        ViewPager pager = profile.findViewById(R.id.viewPagerProfileTabs);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 3);
        pager.setCurrentItem(3, false);
        Fragment performance = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertEquals(PerformanceTabsFragment.class, performance.getClass());
        // The fragment's view can be null until the pager attaches it, so the lambda checks
        // getView before requireView.
        waitFor(() -> {
            RecyclerView list = performance.getView() == null ? null : performance.requireView().findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView list = performance.requireView().findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_filter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();

        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_date).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.testTypeHolder).getVisibility());
        // The batches section is waited for, not asserted at once, because it appears only after
        // the batches load.
        waitFor(() -> sheet.findViewById(R.id.batches_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTestTypeTickedWithoutApplyIsNotSentWithTheNextApply() {
        ProfileTabHostActivity host = openPerformance();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        Dialog sheet = openFilterSheet(list);
        // The first adapter is kept so its replacement can show that the plain apply reloaded the
        // list.
        RecyclerView.Adapter<?> first = list.getAdapter();
        sheet.findViewById(R.id.btn_apply_payment_filter).performClick();
        waitFor(() -> list.getAdapter() != first && list.findViewHolderForAdapterPosition(0) != null);

        // The same dialog object from openFilterSheet is used again, so the test relies on each
        // filter click reshowing that sheet.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_filter).performClick();
        Screens.settle(100);
        sheet.findViewById(R.id.chk_offlinetest).performClick();
        // Offline is ticked, then the sheet is closed without applying. The tick must not be kept
        // for the next apply.
        sheet.findViewById(R.id.iv_close).performClick();
        Screens.settle(100);

        RecyclerView.Adapter<?> second = list.getAdapter();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_filter).performClick();
        Screens.settle(100);
        // This apply must send only the applied filters. The list is expected to be non-empty,
        // with the online result still at position 2.
        sheet.findViewById(R.id.btn_apply_payment_filter).performClick();
        waitFor(() -> list.getAdapter() != second);
        Screens.settle(200);
        assertEquals(View.GONE, host.findViewById(R.id.empty_view).getVisibility());
        assertEquals("Online Quiz 1", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.name));
    }
}
