package app.videostore;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.ui.base.BaseActivity;

/** Hosts the store tab on its own, as the home screen's store tab does. */
public class StoreHostActivity extends BaseActivity {

    static final int CONTAINER = 0x7f0a7001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(CONTAINER, VideoStoreFragment.Factory.newInstanceWithApiWork(true)).commitNow();
        }
    }
}
