/*
 * Hosts two tabs over one fragment container: study material first, free videos second. Selecting
 * a tab replaces the fragment with commitNow. The first fragment is added only on a fresh start;
 * after recreation the restored fragment decides which tab is shown.
 */
package app.ui.common.freeresources;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;

import app.ui.base.BaseActivity;
import app.ui.common.freeresources.studymaterial.StudyMaterialFragment;
import app.ui.tutor.batchdetails.resources.ResourcesFragment;
import co.thanos.ykzsw.R;

/**
 * The organisation's free study material, opened from the batch list's "View study material", and
 * its free videos in the second tab.
 */
public class FreeResourcesActivity extends BaseActivity {

    public TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_resources);
        createActivityComponent().injectFreeResourcesActivity(this);
        setTitle(R.string.study_material);
        tabs = findViewById(R.id.tl_free_resources);
        tabs.addTab(tabs.newTab().setText(R.string.study_material));
        tabs.addTab(tabs.newTab().setText(R.string.free_videos));
        // Checked before the tab listener is added, so selecting tab 1 here only moves the
        // indicator and the restored fragment is not replaced.
        if (savedInstanceState != null && getSupportFragmentManager()
                .findFragmentById(R.id.fl_free_resources) instanceof ResourcesFragment) {
            tabs.getTabAt(1).select();
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The study material tab passes 0 for both resource type and batch id, the same as
                // the first fragment below.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_free_resources, tab.getPosition() == 0
                        ? StudyMaterialFragment.newInstance(0, 0) : ResourcesFragment.newFreeInstance()).commitNow();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On recreation the fragment manager restores the last fragment itself, so adding one here
        // would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_free_resources, StudyMaterialFragment.newInstance(0, 0)).commitNow();
        }
    }
}
