/*
 * Shows one test's marks in a fragment titled with the test name, with a menu whose leaderboard,
 * edit and grades items start other screens. The test parcel from PARAM_TEST is the shared input:
 * it builds the fragment and fills the extras for the leaderboard and edit screens. The user's
 * role is read from the fragment's presenter when the menu is built.
 */
package app.ui.tutor.testdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.data.model.base.TestBaseModel;
import app.ui.base.BaseActivity;
import app.ui.common.customgrading.CustomGradingActivity;
import app.ui.tutor.testdetails.editmarks.EditTestMarksFragment;
import app.ui.tutor.testdetails.leaderboard.LeaderboardActivity;
import app.ui.tutor.testdetails.testupdate.UpdateTestActivity;
import co.thanos.ykzsw.R;

/**
 * One batch test: its name, and its marks below; its menu opens the test's leaderboard and, for a
 * tutor, the test's edit screen and the institute's grades.
 */
public class TestPerformanceActivity extends BaseActivity {

    public static final String PARAM_TEST = "PARAM_TEST";

    public EditTestMarksFragment marksFragment;
    private TestBaseModel test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_performance);
        createActivityComponent().injectTestPerformanceActivity(this);

        test = getIntent().getParcelableExtra(PARAM_TEST);
        setTitle(test.getTestName());
        // The fragment is created only on a fresh start. After re-creation the restored one is
        // looked up, so marksFragment points at the instance on screen.
        if (savedInstanceState == null) {
            marksFragment = EditTestMarksFragment.newInstance(test);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, marksFragment).commitNow();
        } else {
            marksFragment = (EditTestMarksFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_test_performance, menu);
        // Anyone who is neither a student nor a parent counts as a tutor and sees the edit and
        // grades items. This reads the fragment's presenter, which the fragment injects in its
        // onCreateView.
        boolean tutor = !marksFragment.presenter.isStudent() && !marksFragment.presenter.isParent();
        menu.findItem(R.id.menu_edit_test).setVisible(tutor);
        menu.findItem(R.id.menu_grades).setVisible(tutor);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_leaderboard) {
            // The leaderboard opens in "BATCH" view for this test and its batch test.
            startActivity(new Intent(this, LeaderboardActivity.class).putExtra(LeaderboardActivity.PARAM_TYPE_VIEW, "BATCH")
                    .putExtra(LeaderboardActivity.PARAM_TEST_ID, test.getTestId())
                    .putExtra(LeaderboardActivity.PARAM_BATCH_TEST_ID, test.getBatchTestId()));
        } else if (item.getItemId() == R.id.menu_edit_test) {
            // The edit screen gets the whole test, plus its question count, marking and
            // attachments as separate extras.
            startActivity(new Intent(this, UpdateTestActivity.class).putExtra(UpdateTestActivity.PARAM_TEST, test)
                    .putExtra(UpdateTestActivity.PARAM_TEST_ID, test.getTestId())
                    .putExtra(UpdateTestActivity.PARAM_TOTAL_QUESTIONS, test.getTotalQuestions())
                    .putExtra(UpdateTestActivity.PARAM_CORRECT_MARKS, test.getCorrectMarks())
                    .putExtra(UpdateTestActivity.PARAM_INCORRECT_MARKS, test.getIncorrectMarks())
                    .putParcelableArrayListExtra(UpdateTestActivity.PARAM_ATTACHMENT, test.getAttachments()));
        } else if (item.getItemId() == R.id.menu_grades) {
            startActivity(new Intent(this, CustomGradingActivity.class));
        } else {
            // Unhandled items go to the superclass; handled items return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
