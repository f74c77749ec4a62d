/*
 * Adapts the shared home screen for parents: the tab screens come from
 * StudentHomeActivity.studentTabScreen, and an extra menu item opens SearchStudentActivity to link
 * a child.
 */
package app.ui.parent.home;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.chat.enums.AppHelper;
import app.ui.parent.linkstudent.SearchStudentActivity;
import app.ui.student.home.StudentHomeActivity;
import app.ui.tutor.home.BaseHomeActivity;
import co.thanos.ykzsw.R;

/** The parent's home: the tabs of the children's side, and linking a child from the menu. */
public class ParentHomeActivity extends BaseHomeActivity {

    /**
     * A fixed id, added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    public static final int MENU_LINK_STUDENT = Menu.FIRST + 1000;

    @Override
    protected void inject() {
        createActivityComponent().injectParentHomeActivity(this);
    }

    @Override
    protected String tabScreen(AppHelper.HomeTab type) {
        return StudentHomeActivity.studentTabScreen(type);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The link item is added before the base class gets the menu.
        menu.add(Menu.NONE, MENU_LINK_STUDENT, Menu.NONE, R.string.link_student);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_LINK_STUDENT) {
            startActivity(new Intent(this, SearchStudentActivity.class));
            // Consumed here; every other id goes to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
