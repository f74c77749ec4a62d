/*
 * Shows one folder's files in a list built by hand from the presenter's FolderDetail, and sends
 * every change back through the presenter, keyed by the folder id taken from the Intent. The
 * presenter is attached in onCreate and detached in onDestroy, and in between it calls back into
 * the show methods here. Each add or delete sets RESULT_OK and fetches the folder again, so the
 * list is rebuilt from the server's copy rather than patched in place. Deleting the folder ends
 * the screen.
 */
package app.ui.common.freeresources.studymaterial.folderdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import javax.inject.Inject;

import app.chat.enums.FileUtils;

import app.data.model.freeresources.FolderDetailModel;
import app.data.model.notices.history.Attachment;
import app.ui.attachment.upload.CustomUploadDialog;
import app.ui.base.BaseActivity;
import app.ui.freeresources.folderdetail.FolderDetailPresenterContract;
import app.ui.freeresources.folderdetail.FolderDetailViewContract;
import co.thanos.ykzsw.R;
import droidninja.filepicker.FilePickerBuilder;

/**
 * A study-material folder: its files, each of which can be removed, a picked file added, and the
 * folder itself, which can be deleted.
 */
public class FolderDetailActivity extends BaseActivity implements FolderDetailViewContract {

    /**
     * Intent extra holding the int folder id. When it is absent, folderId is -1 and that value is
     * still passed to the presenter.
     */
    public static final String PARAM_FOLDER_ID = "PARAM_FOLDER_ID";

    @Inject
    public FolderDetailPresenterContract<FolderDetailViewContract> presenter;

    public TextView folderName;
    public TextView emptyView;
    public LinearLayout attachmentList;
    public TextView deleteFolderButton;

    private int folderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_detail);
        // Injection must run before presenter.onAttach on the next line, since presenter stays
        // null until the component fills it.
        createActivityComponent().injectFolderDetailActivity(this);
        presenter.onAttach(this);

        folderName = findViewById(R.id.tv_folder_name);
        emptyView = findViewById(R.id.tv_no_attachments);
        attachmentList = findViewById(R.id.ll_attachments);
        deleteFolderButton = findViewById(R.id.tv_delete_folder);

        folderId = getIntent().getIntExtra(PARAM_FOLDER_ID, -1);
        presenter.setFolderId(folderId);
        deleteFolderButton.setOnClickListener(v -> presenter.deleteFolder(folderId));
        // The picker is limited to one file, and its answer comes back through onActivityResult.
        findViewById(R.id.tv_add_attachment).setOnClickListener(v ->
                FilePickerBuilder.Companion.getInstance().setMaxCount(1).pickFile(this));
        presenter.fetchFolderDetail(folderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but a successful document pick with data, such as a cancelled picker, is
        // ignored.
        if (requestCode != FilePickerBuilder.REQUEST_CODE_DOC || resultCode != RESULT_OK || data == null) return;
        ArrayList<Uri> picked = data.getParcelableArrayListExtra("SELECTED_DOCS");
        if (picked == null || picked.isEmpty()) return;
        ArrayList<String> paths = new ArrayList<>();
        // Only the first picked Uri is used, turned into a local path for the upload dialog.
        paths.add(FileUtils.createAttachment(picked.get(0).toString(), this).getLocalPath());
        new CustomUploadDialog(this, paths, dataManager, new CustomUploadDialog.UploadDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(ArrayList<Attachment> uploaded) {
                // Each uploaded attachment is linked to this folder in its own presenter call, and
                // a cancelled upload adds nothing.
                for (Attachment attachment : uploaded) presenter.addAttachment(folderId, attachment);
            }
        }).show();
    }

    @Override
    public void showFolderDetail(FolderDetailModel.FolderDetail folderDetail) {
        folderName.setText(folderDetail.getName());
        // Clearing first matters because this runs again after every add or delete; without it,
        // rows would pile up.
        attachmentList.removeAllViews();
        for (Attachment attachment : folderDetail.getAttachments()) {
            // Inflated with attachToRoot false so the row takes the container's layout params,
            // then added by hand.
            View row = LayoutInflater.from(this).inflate(R.layout.item_folder_attachment, attachmentList, false);
            ((TextView) row.findViewById(R.id.tv_attachment_name)).setText(attachment.getFileName());
            row.findViewById(R.id.iv_delete_attachment).setOnClickListener(v -> presenter.deleteAttachment(folderId, attachment));
            attachmentList.addView(row);
        }
        emptyView.setVisibility(folderDetail.getAttachments().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAttachmentDeleted() {
        // RESULT_OK tells the opening screen that the folder changed, and the folder is then
        // fetched again to redraw the list.
        setResult(RESULT_OK);
        presenter.fetchFolderDetail(folderId);
    }

    @Override
    public void showAttachmentAdded() {
        setResult(RESULT_OK);
        presenter.fetchFolderDetail(folderId);
    }

    @Override
    public void hideAttachmentProgress() {
        hideProgress();
    }

    @Override
    public void showFolderDeleted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
