package app.ui.tutor.testdetails;

import android.os.Bundle;

import app.data.model.base.TestBaseModel;
import app.ui.base.BaseActivity;
import app.ui.tutor.testdetails.editmarks.EditTestMarksFragment;
import co.thanos.ykzsw.R;

/**
 * One batch test: its name, and its marks below.
 */
public class TestPerformanceActivity extends BaseActivity {

    public static final String PARAM_TEST = "PARAM_TEST";

    public EditTestMarksFragment marksFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_performance);
        createActivityComponent().injectTestPerformanceActivity(this);

        TestBaseModel test = getIntent().getParcelableExtra(PARAM_TEST);
        setTitle(test.getTestName());
        if (savedInstanceState == null) {
            marksFragment = EditTestMarksFragment.newInstance(test);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, marksFragment).commitNow();
        } else {
            marksFragment = (EditTestMarksFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }
}
