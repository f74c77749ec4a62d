/*
 * Picks the screen each bottom tab opens from the tab's type. Once the base class has set up the
 * bottom tabs, it shows a coach mark on the grow tab while the stored number equals
 * GROW_COACH_MARK.
 */
package app.ui.tutor.home;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.model.tabs.BottomTabs;
import app.data.model.homefeed.Fixed.FixedModel;
import app.grow.download.CoachMarkHelper;
import co.thanos.ykzsw.R;

/** The tutor's home; the first time its grow tab is shown, a coach mark points at it. */
public class HomeActivity extends BaseHomeActivity {

    /**
     * The tab screens are fully qualified class names held as strings; FEED_SCREEN, STORE_SCREEN,
     * CHATS_SCREEN and PROFILE_SCREEN are inherited.
     */
    public static final String BATCHES_SCREEN = "app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity";
    public static final String GROW_SCREEN = "app.ui.tutor.grow.videos.GrowVideosActivity";
    public static final String REPORTS_SCREEN = "app.ui.tutor.home.dashboard.DashboardFragment";
    private static final int GROW_COACH_MARK = 0;

    public CoachMarkHelper navigator;

    @Override
    protected void inject() {
        createActivityComponent().injectHomeActivity(this);
    }

    @Override
    public void setBottomTabs(ArrayList<BottomTabs> tabs, FixedModel subscription) {
        super.setBottomTabs(tabs, subscription);
        // The loop walks the field this.tabs after the base call, not the tabs argument, and uses
        // the loop index as the view id looked up in bottomTabs.
        for (int i = 0; i < this.tabs.size(); i++) {
            if (AppHelper.HomeTab.GROW.getValue().equals(this.tabs.get(i).getType())
                    && dataManager.getStoredNumber() == GROW_COACH_MARK) {
                navigator.showCoachMark(bottomTabs.findViewById(i), getString(R.string.grow_coach_mark),
                        getString(R.string.got_it), 0, dataManager, GROW_COACH_MARK, this);
            }
        }
    }

    @Override
    protected String tabScreen(AppHelper.HomeTab type) {
        // A null type, and any type without a case, give null.
        if (type == null) {
            return null;
        }
        switch (type) {
            case HOME:
                return FEED_SCREEN;
            case BATCHES:
                return BATCHES_SCREEN;
            case STORE:
                return STORE_SCREEN;
            case CHATS:
                return CHATS_SCREEN;
            case GROW:
                return GROW_SCREEN;
            case REPORTS:
                return REPORTS_SCREEN;
            case PROFILE:
                return PROFILE_SCREEN;
            default:
                return null;
        }
    }
}
