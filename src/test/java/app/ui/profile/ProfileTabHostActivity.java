package app.ui.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import app.data.model.studentprofile.MetaData;
import app.data.model.studentprofile.Tab;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.profile.performance.PerformanceTabsFragment;

/**
 * Hosts the profile's performance tab on its own, with one sub-tab, built as the profile builds its tabs (from the
 * profile's meta data and the tab, both given as JSON extras) and loaded as the profile loads the
 * page it shows first.
 */
public class ProfileTabHostActivity extends BaseActivity {

    public static final String EXTRA_META_DATA = "META_DATA_JSON";
    public static final String EXTRA_TAB = "TAB_JSON";
    static final int CONTAINER = 0x7f0a7004;

    public BaseFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        MetaData metaData = new Gson().fromJson(getIntent().getStringExtra(EXTRA_META_DATA), MetaData.class);
        Tab tab = new Gson().fromJson(getIntent().getStringExtra(EXTRA_TAB), Tab.class);
        tabFragment = PerformanceTabsFragment.Companion.newInstance(metaData, tab);
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, tabFragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!tabFragment.isFragmentVisible()) {
            tabFragment.onViewReady();
        }
    }
}
