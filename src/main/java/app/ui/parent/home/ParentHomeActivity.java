package app.ui.parent.home;

import app.chat.enums.AppHelper;
import app.ui.student.home.StudentHomeActivity;
import app.ui.tutor.home.BaseHomeActivity;

/** The parent's home: the tabs of the children's side. */
public class ParentHomeActivity extends BaseHomeActivity {

    @Override
    protected void inject() {
        createActivityComponent().injectParentHomeActivity(this);
    }

    @Override
    protected String tabScreen(AppHelper.HomeTab type) {
        return StudentHomeActivity.studentTabScreen(type);
    }
}
