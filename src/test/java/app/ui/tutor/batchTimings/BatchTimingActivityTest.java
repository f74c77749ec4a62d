/*
 * Robolectric tests for one batch's weekly class timetable, opened with the batch extras that days
 * builds. open signs in a tutor, starts BatchTimingActivity and moves the day pager to page 1.
 * monday and shown find the current day's RecyclerView, and subject reads a row's heading. The
 * tests remove a class through the row's options sheet and a confirm dialog, check the options
 * sheet after the activity is recreated, and check that an empty day shows its empty state and
 * that a user without edit rights cannot remove a class.
 */
package app.ui.tutor.batchTimings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.enums.AppHelper;
import app.batch.timings.BatchTimingsFragment;
import app.ui.common.bottomSheet.MyBottomSheetDTO;
import app.ui.dialog.bottomsheet.OptionsBottomSheetFragment;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BatchTimingActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * All tests share the same extras; only canEdit differs, and it decides whether editing
     * actions are offered.
     */
    private static Intent days(boolean canEdit) {
        return new Intent(RuntimeEnvironment.getApplication(), BatchTimingActivity.class)
                .putExtra("PARAM_BATCH_ID", 901).putExtra("PARAM_BATCH_CODE", "B901")
                .putExtra("PARAM_COURSE_ID", 100).putExtra("PARAM_BATCH_OWNER_ID", 11)
                .putExtra("PARAM_CAN_EDIT", canEdit);
    }

    /**
     * Page 1 is the day that the monday helper reads. The 500 ms settle lets that page's fragment
     * attach after the pager moves.
     */
    private BatchTimingActivity open(int userId, boolean canEdit) {
        server.signIn(userId, AppHelper.UserRole.TUTOR);
        BatchTimingActivity screen = Screens.open(BatchTimingActivity.class, days(canEdit));
        screen.viewPager.setCurrentItem(1);
        Screens.settle(500);
        return screen;
    }

    /**
     * Waits until the current day's list exists and has an adapter, since the day page loads after
     * the pager moves.
     */
    private static RecyclerView monday(BatchTimingActivity screen) {
        Screens.waitFor(() -> shown(screen) != null && shown(screen).getAdapter() != null);
        return shown(screen);
    }

    /**
     * Returns null instead of throwing while the day fragment or its view is missing, so it can be
     * polled inside waitFor.
     */
    private static RecyclerView shown(BatchTimingActivity screen) {
        BatchTimingsFragment day = screen.currentDay();
        return day == null || day.getView() == null ? null : day.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Settles first so the row's holder is bound; a row that is not laid out gives a null holder
     * and a NullPointerException.
     */
    private static String subject(RecyclerView list, int position) {
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHeading))
                .getText().toString();
    }

    @Test
    public void showsAWeekdaysClassesAndRemovesOneAfterConfirming() {
        BatchTimingActivity screen = open(11, true);
        RecyclerView list = monday(screen);
        // The day on page 1 holds exactly two classes in this order, and the removal below targets
        // position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Physics", subject(list, 0));
        assertEquals("Mathematics", subject(list, 1));

        BatchTimingsFragment day = screen.currentDay();
        // A row click shows an options sheet as a child fragment of the day, which is why it is
        // found through getChildFragmentManager.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(200);
        ViewGroup options = (ViewGroup) day.getChildFragmentManager().getFragments().get(0).getView();
        // Child 1 of the sheet's root must read Remove Class. Clicking it opens a confirm dialog
        // rather than removing the class at once.
        assertEquals("Remove Class", ((TextView) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        Screens.settle(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only the dialog's tv_done click sends the removal to the server.
        confirm.findViewById(R.id.tv_done).performClick();
        // Class 902 must be gone from the server records, and then the list must reload to one
        // row.
        Screens.waitFor(() -> server.records().find("batchClasses", "id", 902) == null);
        Screens.waitFor(() -> shown(screen).getAdapter().getItemCount() == 1);
        RecyclerView reloaded = monday(screen);
        assertEquals(1, reloaded.getAdapter().getItemCount());
        // The remaining row must be Mathematics, which shows that the removed row was the one at
        // position 0.
        assertEquals("Mathematics", subject(reloaded, 0));
    }

    @Test
    public void aClassesOptionsShownWhileTheScreenIsRecreatedComeBackEmptyAndClose() {
        server.signIn(11, AppHelper.UserRole.TUTOR);
        // Built with an ActivityController instead of Screens.open so the test can call recreate
        // while the sheet is showing.
        ActivityController<BatchTimingActivity> controller = Robolectric.buildActivity(BatchTimingActivity.class, days(true)).setup();
        controller.get().viewPager.setCurrentItem(1);
        Screens.settle(500);
        monday(controller.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(200);

        // Recreation restores the sheet from saved state without its items; the test only needs it
        // to show no children and to close.
        controller.recreate();
        Screens.settle(300);
        OptionsBottomSheetFragment rebuilt = null;
        // Each day fragment's child manager is searched because the sheet was added there, not to
        // the activity's own manager.
        for (Fragment day : controller.get().getSupportFragmentManager().getFragments()) {
            if (!(day instanceof BatchTimingsFragment)) continue;
            for (Fragment shown : day.getChildFragmentManager().getFragments()) {
                if (shown instanceof OptionsBottomSheetFragment) rebuilt = (OptionsBottomSheetFragment) shown;
            }
        }
        // If no sheet was restored, rebuilt is still null and this line fails with a
        // NullPointerException.
        assertEquals(0, ((ViewGroup) rebuilt.requireView()).getChildCount());
        rebuilt.dismiss();
        Screens.settle(100);
        // After dismiss and a settle, the sheet must no longer be added.
        assertFalse(rebuilt.isAdded());
    }

    @Test
    public void aDayWithoutClassesShowsTheEmptyStateAndOnlyAnEditorRemoves() {
        // User 12 with canEdit false: the page-2 day must show the empty view, with its add button
        // hidden.
        BatchTimingActivity screen = open(12, false);
        screen.viewPager.setCurrentItem(2);
        Screens.waitFor(() -> screen.currentDay() != null && screen.currentDay().getView() != null
                && screen.currentDay().getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        View page = screen.currentDay().getView();
        assertEquals("No Classes", ((TextView) page.findViewById(R.id.courses_empty_title_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.empty_button).getVisibility());

        screen.viewPager.setCurrentItem(1);
        monday(screen);
        // Calls the sheet callback directly with the remove action and position "0", skipping the
        // row click. This checks that the permission check sits inside the handler itself.
        screen.currentDay().onBottomSheetItemClick(new MyBottomSheetDTO("Remove Class", R.drawable.ic_chat_delete_new,
                BatchTimingsFragment.REMOVE_ACTION), "0");
        assertEquals("You don\u2019t have permissions!", ShadowToast.getTextOfLatestToast());
        // The class record must survive the refused removal.
        assertNotNull(server.records().find("batchClasses", "id", 902));
    }
}
