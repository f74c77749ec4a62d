package app.live.recordings;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.ui.base.BaseActivity;

/**
 * Hosts the live recordings list of one batch or course on its own (the app shows it inside no
 * screen of its own), built with newInstance from the id and scope extras and loaded in onStart.
 */
public class LiveRecordingsHostActivity extends BaseActivity {

    public static final String EXTRA_ID = "PARAM_ID";
    public static final String EXTRA_TYPE = "PARAM_TYPE";
    static final int CONTAINER = 0x7f0a7007;

    public LiveRecordingsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        fragment = LiveRecordingsFragment.Companion.newInstance(getIntent().getIntExtra(EXTRA_ID, -1),
                getIntent().getIntExtra(EXTRA_TYPE, -1));
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, fragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!fragment.isFragmentVisible()) {
            fragment.onViewReady();
        }
    }
}
