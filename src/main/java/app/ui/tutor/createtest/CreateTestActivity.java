package app.ui.tutor.createtest;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import app.data.model.base.BatchBaseModel;
import app.data.model.tests.TestSections;
import app.ui.base.BaseActivity;
import app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import app.ui.tutor.createtest.testtype.TestTypeFragment;
import co.thanos.ykzsw.R;

/**
 * A new test, set up step by step: the batch the test is for, then when it takes place and its sections.
 */
public class CreateTestActivity extends BaseActivity {

    public TestTypeFragment testTypeFragment;
    public TestTimingsFragment testTimingsFragment;
    public TextView selectedBatchView;
    public BatchBaseModel selectedBatch;
    public Calendar testTime;
    public final ArrayList<TestSections> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_test);
        createActivityComponent().injectCreateTestActivity(this);
        selectedBatchView = findViewById(R.id.tv_selected_batch);
        if (savedInstanceState == null) {
            testTypeFragment = new TestTypeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, testTypeFragment).commitNow();
        } else {
            testTypeFragment = (TestTypeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    public void onBatchSelected(BatchBaseModel batch) {
        selectedBatch = batch;
        selectedBatchView.setText(getString(R.string.test_for_batch, batch.getName()));
        testTimingsFragment = new TestTimingsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, testTimingsFragment)
                .addToBackStack(null).commit();
    }

    public void onTimeChosen(Calendar time) {
        testTime = time;
    }
}
