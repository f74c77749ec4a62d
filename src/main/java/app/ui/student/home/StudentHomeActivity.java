/*
 * Student home screen: performs the student's injection and maps each home tab to the class name
 * of the fragment shown for it.
 */
package app.ui.student.home;

import app.chat.enums.AppHelper;
import app.ui.tutor.home.BaseHomeActivity;

/** The student's home. */
public class StudentHomeActivity extends BaseHomeActivity {

    /**
     * These constants hold the fully qualified class names of BatchesFragment and
     * StudentDashboardFragment as strings.
     */
    public static final String BATCHES_SCREEN = "app.ui.student.home.batcheslist.BatchesFragment";
    public static final String REPORTS_SCREEN = "app.ui.student.dashboard.StudentDashboardFragment";

    @Override
    protected void inject() {
        createActivityComponent().injectStudentHomeActivity(this);
    }

    @Override
    protected String tabScreen(AppHelper.HomeTab type) {
        return studentTabScreen(type);
    }

    /** The screens of a student's tabs, which a parent sees for the children too. */
    public static String studentTabScreen(AppHelper.HomeTab type) {
        // A null tab, or one not listed below, yields null rather than a screen.
        if (type == null) {
            return null;
        }
        switch (type) {
            // Only BATCHES and REPORTS map to the constants above; the other tabs return constants
            // inherited from BaseHomeActivity.
            case HOME:
                return FEED_SCREEN;
            case BATCHES:
                return BATCHES_SCREEN;
            case REPORTS:
                return REPORTS_SCREEN;
            case STORE:
                return STORE_SCREEN;
            case CHATS:
                return CHATS_SCREEN;
            case PROFILE:
                return PROFILE_SCREEN;
            default:
                return null;
        }
    }
}
