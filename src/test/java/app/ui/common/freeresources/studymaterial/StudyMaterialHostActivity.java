package app.ui.common.freeresources.studymaterial;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.ui.base.BaseActivity;

/** Hosts the free study material on its own. */
public class StudyMaterialHostActivity extends BaseActivity {

    static final int CONTAINER = 0x7f0a7082;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(CONTAINER, StudyMaterialFragment.newInstance(0, 0)).commitNow();
        }
    }
}
