/*
 * Hosts the homework form for creating a new homework in a batch and sends it on save. The form is
 * given the batch code and no title. The save callback posts the form's JSON with the stored
 * secret and the batch id, and send closes the screen with RESULT_OK once the request succeeds.
 */
package app.ui.tutor.batchdetails.homework.createupdate.create;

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
 * A new homework for a batch (PARAM_BATCH_ID, PARAM_BATCH_CODE): the homework form, sent on save.
 */
public class AddHomeworkActivity extends BaseActivity implements HomeworkCreateUpdateFragment.Listener {

    public static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";
    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";

    @Inject
    public GenericPresenterImpl<MvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_create_update);
        createActivityComponent().injectAddHomeworkActivity(this);
        presenter.onAttach(this);
        setTitle(R.string.hw_add);
        // The form is placed only on first creation. After a recreation the fragment manager
        // restores it, and placing it again would replace the values already typed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_homework_form, HomeworkCreateUpdateFragment.newInstance(
                            getIntent().getStringExtra(PARAM_BATCH_CODE), null))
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
        // A missing PARAM_BATCH_ID extra is sent as -1.
        HomeworkCreateUpdateFragment.send(this, presenter, dataManager.createHomework(dataManager.getStoredSecret(),
                getIntent().getIntExtra(PARAM_BATCH_ID, -1), homework), "API_CREATE_HOMEWORK");
    }
}
