/*
 * Loads a stored homework, then hosts the homework form filled from it and saves the form's JSON
 * over it. The detail request runs first, and the form is placed only when that request returns,
 * so the form starts with the server's title, description and student ids. A failed load leaves
 * the screen without a form. On save the update request goes through send, which closes the screen
 * with RESULT_OK on success.
 */
package app.ui.tutor.batchdetails.homework.createupdate.update;

import android.os.Bundle;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import app.data.DataManager;
import app.data.model.homework.AssignmentDetailModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseActivity;
import app.ui.base.MvpView;
import app.ui.generic.GenericPresenterImpl;
import app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment;
import co.thanos.ykzsw.R;

/**
 * A homework's edit screen (PARAM_HW_ID, its batch's PARAM_BATCH_CODE): the
 * homework form, filled from the homework as the server holds it and saved over it.
 */
public class EditHomeworkActivity extends BaseActivity implements HomeworkCreateUpdateFragment.Listener {

    public static final String PARAM_HW_ID = "PARAM_HW_ID";
    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";

    @Inject
    public GenericPresenterImpl<MvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_create_update);
        createActivityComponent().injectEditHomeworkActivity(this);
        presenter.onAttach(this);
        setTitle(R.string.hw_edit);
        // The form is fetched and placed only on first creation. After a recreation the restored
        // fragment keeps its own state and no request is made.
        if (savedInstanceState == null) {
            showProgress();
            DataManager dataManager = presenter.getDataManager();
            // The subscription is kept in the presenter's composite disposable. A missing
            // PARAM_HW_ID extra is sent as -1.
            presenter.getCompositeDisposable().add(dataManager.getHomeworkDetail(dataManager.getStoredSecret(),
                    getIntent().getIntExtra(PARAM_HW_ID, -1))
                    .subscribeOn(presenter.getSchedulerProvider().io())
                    .observeOn(presenter.getSchedulerProvider().ui())
                    .subscribe(response -> {
                        hideProgress();
                        AssignmentDetailModel.Detail homework = response.getData();
                        // commitNow places the form immediately on the ui scheduler's thread. The
                        // detail's student ids become the form's starting explicit selection.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_homework_form, HomeworkCreateUpdateFragment.newInstance(
                                        getIntent().getStringExtra(PARAM_BATCH_CODE), homework.getTitle(),
                                        homework.getDescription(), homework.getStudentIds()))
                                .commitNow();
                    }, error -> {
                        hideProgress();
                        // Only a RetrofitException is handed over as itself; any other error
                        // reaches handleError as null.
                        presenter.handleError(error instanceof RetrofitException ? (RetrofitException) error : null,
                                null, "API_GET_HOMEWORK_DETAIL");
                    }));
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
