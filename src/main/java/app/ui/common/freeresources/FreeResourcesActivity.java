package app.ui.common.freeresources;

import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.ui.common.freeresources.studymaterial.StudyMaterialFragment;
import co.thanos.ykzsw.R;

/** The organisation's free study material, opened from the batch list's "View study material". */
public class FreeResourcesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_resources);
        createActivityComponent().injectFreeResourcesActivity(this);
        setTitle(R.string.study_material);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_free_resources, StudyMaterialFragment.newInstance(0, 0)).commitNow();
        }
    }
}
