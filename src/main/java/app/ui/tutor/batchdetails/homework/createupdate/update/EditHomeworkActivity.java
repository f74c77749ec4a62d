package app.ui.tutor.batchdetails.homework.createupdate.update;

import android.os.Bundle;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import app.data.DataManager;
import app.ui.base.BaseActivity;
import app.ui.base.MvpView;
import app.ui.generic.GenericPresenterImpl;
import app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment;
import co.thanos.ykzsw.R;

/**
 * A homework's edit screen (PARAM_HW_ID, its batch's PARAM_BATCH_CODE, its PARAM_HW_TITLE): the
 * homework form, saved over the homework.
 */
public class EditHomeworkActivity extends BaseActivity implements HomeworkCreateUpdateFragment.Listener {

    public static final String PARAM_HW_ID = "PARAM_HW_ID";
    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_HW_TITLE = "PARAM_HW_TITLE";

    @Inject
    public GenericPresenterImpl<MvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_create_update);
        createActivityComponent().injectEditHomeworkActivity(this);
        presenter.onAttach(this);
        setTitle(R.string.hw_edit);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_homework_form, HomeworkCreateUpdateFragment.newInstance(
                            getIntent().getStringExtra(PARAM_BATCH_CODE), getIntent().getStringExtra(PARAM_HW_TITLE)))
                    .commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onHomeworkSaved(JsonObject homework) {
        DataManager dataManager = presenter.getDataManager();
        HomeworkCreateUpdateFragment.send(this, presenter, dataManager.updateHomework(dataManager.getStoredSecret(),
                getIntent().getIntExtra(PARAM_HW_ID, -1), homework), "API_UPDATE_HOMEWORK");
    }
}
