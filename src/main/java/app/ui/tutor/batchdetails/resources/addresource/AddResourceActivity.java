/*
 * Each step goes through the presenter and returns through the view methods. Check turns the typed
 * link into an id with videoId, then either asks the presenter to fetch it or shows the empty
 * state. showYoutubeItem fills the preview and enables Add. Any edit to the link disables Add
 * again, so Add stays off until the current text has been checked. Tag check boxes write their
 * state straight into the NameId objects held in the presenter's tag list, and onDataChanged marks
 * the result OK for the caller.
 */
package app.ui.tutor.batchdetails.resources.addresource;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.resources.YoutubeItem;
import app.resources.addresource.AddResourceMvpPresenter;
import app.resources.addresource.AddResourceMvpView;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;
import app.ui.common.appSharability.data.AppSharingData;
import app.ui.sharability.SharingCallback;
import app.ui.sharability.sheet.AppSharingBottomSheet;
import app.data.model.login_signup_otp.OrganizationDetails;
import androidx.core.app.ActivityCompat;
import rebus.permissionutils.PermissionEnum;

/**
 * Adds a YouTube video to a batch's resources (or to the free videos when live): the link is
 * checked first and its title and length shown, then it is added with the ticked tags; the share
 * sheet that comes back with the added video is shown, and closing it leaves the screen.
 */
public class AddResourceActivity extends BaseActivity implements AddResourceMvpView, SharingCallback {

    public static final String PARAM_BATCH = "PARAM_BATCH";
    public static final String PARAM_LIVE_VIDEO = "PARAM_LIVE_VIDEO";
    /**
     * Read as an int in onCreate; a missing value becomes 0.
     */
    public static final String PARAM_PARENT_FOLDER_ID = "PARAM_PARENT_FOLDER_ID";

    @Inject
    public AddResourceMvpPresenter<AddResourceMvpView> presenter;

    public EditText urlInput;
    public TextView checkButton;
    public View previewLayout;
    public TextView titleView;
    public TextView durationView;
    public TextView emptyView;
    public LinearLayout tagList;
    public TextView addButton;

    public AppSharingData sharingData;
    public AppSharingBottomSheet sharingSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_resource);
        // The content view is set before injection, and the presenter is attached before any
        // presenter call or view lookup below.
        createActivityComponent().injectAddResourceActivity(this);
        presenter.onAttach(this);

        urlInput = findViewById(R.id.et_resource_url);
        checkButton = findViewById(R.id.tv_check_url);
        previewLayout = findViewById(R.id.ll_video_preview);
        titleView = findViewById(R.id.tv_video_title);
        durationView = findViewById(R.id.tv_video_duration);
        emptyView = findViewById(R.id.tv_no_video);
        tagList = findViewById(R.id.ll_tags);
        addButton = findViewById(R.id.tv_add_resource);

        BatchBaseModel batch = getIntent().getParcelableExtra(PARAM_BATCH);
        presenter.setBatch(batch);
        presenter.setLiveVideo(getIntent().getBooleanExtra(PARAM_LIVE_VIDEO, false));
        presenter.setParentFolderId(getIntent().getIntExtra(PARAM_PARENT_FOLDER_ID, 0));
        // Starts with an empty tag list until showTags replaces it.
        presenter.setTagList(new ArrayList<>());

        checkButton.setOnClickListener(v -> {
            String id = videoId(urlInput.getText().toString().trim());
            // An empty id skips the request and shows the empty state directly.
            if (id.isEmpty()) {
                showEmptyState();
            } else {
                presenter.fetchYoutubeVideo(id);
            }
        });
        // Add sends the trimmed link text, not the id that Check extracted.
        addButton.setOnClickListener(v -> presenter.addUrlResource(urlInput.getText().toString().trim()));
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, even one that restores an already checked link, turns Add off until a
                // check succeeds again.
                addButton.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addButton.setEnabled(false);
        presenter.fetchTags();
    }

    /**
     * Prefers the v query parameter, so a link like /watch?v=abc gives abc. Otherwise it takes the
     * last path segment, so host/abc gives abc. Text with no path yields an empty string.
     */
    private static String videoId(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("v") != null) return uri.getQueryParameter("v");
        String path = uri.getLastPathSegment();
        return path == null ? "" : path;
    }

    @Override
    public void showEmptyState() {
        // Clears the presenter's fetched item along with the preview, and disables Add.
        presenter.setYoutubeItem(null);
        previewLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        addButton.setEnabled(false);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void showYoutubeItem(YoutubeItem youtubeItem) {
        emptyView.setVisibility(View.GONE);
        previewLayout.setVisibility(View.VISIBLE);
        titleView.setText(youtubeItem.getSnippet().getTitle());
        // The duration text is shown as the model returns it, with no formatting.
        durationView.setText(youtubeItem.getContentDetails().getDuration());
        addButton.setEnabled(true);
    }

    @Override
    public void showTags(ArrayList<NameId> tags) {
        // A null list becomes empty, so the loop below and later getTagList reads always get a
        // list.
        presenter.setTagList(tags == null ? new ArrayList<>() : tags);
        tagList.removeAllViews();
        for (NameId tag : presenter.getTagList()) {
            CheckBox box = new CheckBox(this);
            box.setText(tag.getName());
            box.setChecked(tag.isSelected());
            // Each box writes back to its own NameId, so the selection lives in the list the
            // presenter holds.
            box.setOnCheckedChangeListener((b, checked) -> tag.setIsSelected(checked));
            tagList.addView(box);
        }
    }

    @Override
    public void showSharability(AppSharingData appSharingData) {
        sharingData = appSharingData;
        sharingSheet = AppSharingBottomSheet.Factory.create(this, appSharingData, this);
        // Dismissing the sheet by any route closes the screen.
        sharingSheet.setOnDismissListener(d -> finish());
        sharingSheet.show();
    }

    @Override
    public void onDataChanged() {
        setResult(RESULT_OK);
        // With no share sheet shown the screen closes at once; with one, closing waits for the
        // sheet's dismissal.
        if (sharingSheet == null) finish();
    }

    @Override
    public PermissionEnum[] checkPermissions(String... permissions) {
        // Returns only the permissions not yet held, in the order given. The array is empty when
        // all are held.
        ArrayList<PermissionEnum> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) missing.add(PermissionEnum.fromManifestPermission(permission));
        }
        return missing.toArray(new PermissionEnum[0]);
    }

    @Override
    public void requestPermissions(int requestCode, PermissionEnum... permissions) {
        String[] names = new String[permissions.length];
        // Each enum's toString is used as the permission name passed to the system.
        for (int i = 0; i < permissions.length; i++) names[i] = permissions[i].toString();
        ActivityCompat.requestPermissions(this, names, requestCode);
    }

    @Override
    public OrganizationDetails getOrganizationDetails() {
        return presenter.getOrganizationDetails();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
