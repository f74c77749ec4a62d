package app.ui.tutor.home.timetable.list;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.ui.base.BaseActivity;

/** Hosts the timetable on its own, as a tab of the tutor's home would. */
public class TimeTableHostActivity extends BaseActivity {

    static final int CONTAINER = 0x7f0a7081;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(CONTAINER, new TimeTableFragment()).commitNow();
        }
    }
}
