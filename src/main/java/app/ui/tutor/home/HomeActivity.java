package app.ui.tutor.home;

import app.chat.enums.AppHelper;
import app.grow.download.CoachMarkHelper;

/** The tutor's home. */
public class HomeActivity extends BaseHomeActivity {

    public static final String BATCHES_SCREEN = "app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity";

    public CoachMarkHelper navigator;

    @Override
    protected void inject() {
        createActivityComponent().injectHomeActivity(this);
    }

    @Override
    protected String tabScreen(AppHelper.HomeTab type) {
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
            default:
                return null;
        }
    }
}
