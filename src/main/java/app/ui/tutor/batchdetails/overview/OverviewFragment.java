/*
 * Shows a tutor's batch details and its actions, driven by the presenter through the OverviewView
 * callbacks. bindViews injects, attaches the presenter, wires the buttons and asks for the batch
 * details. showBatch then fills the text, the study material row and one row per session, and
 * records the archive flag that the archive button toggles. Deleting the batch goes through a
 * separate activity, and its RESULT_OK closes the host activity with RESULT_OK as well. The
 * presenter is detached with the view.
 */
package app.ui.tutor.batchdetails.overview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.batch.overview.OverviewMvpPresenter;
import app.batch.overview.OverviewView;
import app.data.model.batch.list.BatchList;
import app.data.remote.tracking.UxCamTracker;
import app.ui.base.BaseFragment;
import app.ui.batchcode.BatchCodeActivity;
import co.thanos.ykzsw.R;

import javax.inject.Inject;

/**
 * A tutor's batch overview tab: the batch's name, code, course and subjects, its study material
 * and its live classes not yet over (each deleted from its row), archiving and unarchiving it.
 */
public class OverviewFragment extends BaseFragment implements OverviewView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    /**
     * Request code for the delete-batch activity; only its RESULT_OK closes the host.
     */
    private static final int REQUEST_DELETE_BATCH = 541;

    @Inject
    public OverviewMvpPresenter<OverviewView> presenter;

    @Inject
    public UxCamTracker analytics;

    private String batchCode;
    /**
     * 1 when the batch is archived. It stays 0 until showBatch or onArchiveChanged sets it.
     */
    private int isArchive;
    private TextView nameText;
    private TextView codeText;
    private TextView courseText;
    private TextView subjectsText;
    private TextView archiveButton;
    private View studyMaterial;
    private TextView studyMaterialText;
    private LinearLayout sessions;

    public static OverviewFragment newInstance(String batchCode) {
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_BATCH_CODE, batchCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_batch_overview, container, false);
    }

    @Override
    public void bindViews(View view) {
        createActivityComponent().injectOverviewFragment(this);
        presenter.onAttach(this);
        // A fragment created without arguments gets a null batch code, which is still passed to
        // the presenter calls.
        batchCode = getArguments() != null ? getArguments().getString(PARAM_BATCH_CODE) : null;

        nameText = view.findViewById(R.id.tv_batch_name);
        codeText = view.findViewById(R.id.tv_batch_code);
        courseText = view.findViewById(R.id.tv_batch_course);
        subjectsText = view.findViewById(R.id.tv_batch_subjects);
        archiveButton = view.findViewById(R.id.btn_archive_batch);
        // Sends the flipped flag: an archived batch (1) sends 0 to unarchive, and any other value
        // sends 1. The third argument is always 0 here.
        archiveButton.setOnClickListener(v -> presenter.archiveBatch(batchCode, isArchive == 1 ? 0 : 1, 0));
        view.findViewById(R.id.btn_delete_batch).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), BatchCodeActivity.class)
                        .putExtra(BatchCodeActivity.PARAM_BATCH_CODE, batchCode), REQUEST_DELETE_BATCH));
        studyMaterial = view.findViewById(R.id.ll_study_material);
        studyMaterialText = view.findViewById(R.id.tv_study_material);
        sessions = view.findViewById(R.id.ll_sessions);
        view.findViewById(R.id.btn_delete_study_material).setOnClickListener(v -> presenter.deleteStudyMaterial(batchCode));

        presenter.fetchBatchDetails(batchCode);
    }

    @Override
    public void showBatch(BatchList batch) {
        presenter.setBatch(batch);
        nameText.setText(batch.getName());
        codeText.setText(batch.getBatchCode());
        courseText.setText(batch.getCourseName());
        subjectsText.setText(batch.getSubjects());
        isArchive = batch.getIsArchive();
        archiveButton.setText(isArchive == 1 ? R.string.unarchive_batch : R.string.archive_batch);
        String material = batch.getBatchStudyMaterialUrl();
        // The study material row shows only for a non-null, non-empty URL.
        studyMaterial.setVisibility(material == null || material.isEmpty() ? View.GONE : View.VISIBLE);
        studyMaterialText.setText(material);
        // The session rows are rebuilt from scratch on every call, so repeated calls never
        // duplicate them. A null session list leaves the section empty.
        sessions.removeAllViews();
        if (batch.getSessions() != null) {
            for (BatchList.Session session : batch.getSessions()) {
                View row = getLayoutInflater().inflate(R.layout.item_overview_session, sessions, false);
                ((TextView) row.findViewById(R.id.tv_session_title)).setText(session.getTitle());
                // Each row's delete button passes that session's id and its isAgora flag to the
                // presenter.
                row.findViewById(R.id.btn_delete_session).setOnClickListener(v ->
                        presenter.deleteSession(session.getId(), session.isAgora()));
                sessions.addView(row);
            }
        }
    }

    @Override
    public void showBatchDetails(BatchList batch) {
        // Both presenter callbacks fill the screen the same way.
        showBatch(batch);
    }

    @Override
    public void onArchiveChanged(int isArchive) {
        // Only the flag and the button text change; the rest of the screen stays as it is.
        this.isArchive = isArchive;
        archiveButton.setText(isArchive == 1 ? R.string.unarchive_batch : R.string.archive_batch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DELETE_BATCH && resultCode == Activity.RESULT_OK) {
            finishWithResult();
        }
    }

    @Override
    public void finishWithResult() {
        // Does nothing once the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached with the view, matching bindViews, where it is attached.
        presenter.onDetach();
        super.onDestroyView();
    }
}
