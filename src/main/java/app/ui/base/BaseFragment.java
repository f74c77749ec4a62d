/*
 * Base fragment that implements MvpView by handing most UI calls to the hosting BaseActivity,
 * which is captured in onAttach and cleared in onDetach, so those calls do nothing while detached.
 * Subclasses must supply bindViews, which runs from onViewCreated, and may override the empty
 * presenter callbacks. askPermissions shows a rationale dialog for missing permissions, then asks
 * through PermissionManager. The results come back through onRequestPermissionsResult and are
 * reported to onPermissionResult and then onPermissionsFlow. Touch toggling needs setParentView2
 * to be called first, and an unbinder given to setUnbinder is released in onDestroy.
 */
package app.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.Unbinder;

import app.CoachingApplication;
import app.data.model.base.Permissions;
import app.data.model.chatV2.events.GlobalSocketEvent;
import app.data.model.payments.ezcredit.CreateLeadResponse;
import app.data.model.payments.settings.FeeSettingsModel;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

import app.di.component.ActivityComponentImpl;
import app.di.component.AppComponent;
import app.dialog.PermissionsDialog;
import app.chat.enums.AppLogger;
import app.utils.DialogUtils;
import app.chat.enums.ViewUtils;

import app.di.module.ActivityModule;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment implements MvpView {
      /**
       * Package-visible so BaseFragmentInjector can assign it; it stays null until injection runs.
       */
      @Inject
      FragmentPresenter presenter;

      /**
       * ViewModel factory supplied by injection; this class never sets it itself.
       */
      @Inject
      public ViewModelProvider.Factory vmFactory;

      /**
       * Set in onAttach only when the host is a BaseActivity and reset to null in onDetach; every
       * null check below depends on this.
       */
      public BaseActivity activity;

      /**
       * Root view used by enableTouch and disableTouch2; it is set only through setParentView2.
       */
      public ViewGroup parentView;

      public Unbinder unbinder;

      /**
       * Holds the last dialog from showProgress so hideProgress can cancel it.
       */
      public ProgressDialog progressDialog;

      /**
       * No lifecycle method here changes it; callers keep it current through setFragmentVisible.
       */
      public boolean isFragmentVisible;

      public boolean isLoading = false;

      @Override
      public boolean isAttached() {
            // Needs both a captured BaseActivity and that activity's own attached state to report
            // true.
            return activity != null && activity.isAttached();
      }

      /**
       * Returns null when detached. The application must be a CoachingApplication, or the cast
       * throws.
       */
      public AppComponent createActivityComponent() {
            // Each call builds a new component with a new ActivityModule; nothing is cached.
            if (activity != null) {
                  return ActivityComponentImpl.newBuilder()
                      .applicationComponent(((CoachingApplication) activity.getApplication()).getApplicationComponent())
                      .activityModule(new ActivityModule(activity))
                      .build();
            }

            return null;
      }

      public BaseActivity getBaseActivity() {
            return activity;
      }

      public boolean isFragmentVisible() {
            return isFragmentVisible;
      }

      @Override
      public Application getApplication2() {
            if (activity != null) {
                  return activity.getApplication();
            }

            return null;
      }

      @Override
      public void hideProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                  progressDialog.cancel();
            }
      }

      @Override
      public void showProgress() {
            // Cancelling first keeps one dialog alive; otherwise a second call would overwrite the
            // reference and leave the first dialog showing with no way to cancel it.
            hideProgress();
            // Uses getActivity rather than the activity field, so the dialog does not depend on
            // the host being a BaseActivity.
            progressDialog = DialogUtils.showProgressDialog(getActivity());
      }

      @Override
      public Context getActivityContext() {
            if (activity != null) {
                  return activity.getActivityContext();
            }

            return null;
      }

      public void setFragmentVisible(boolean fragmentVisible) {
            isFragmentVisible = fragmentVisible;
      }

      public boolean hasPermission(String permission) {
            // requireActivity throws IllegalStateException when the fragment is not attached, and
            // the cast fails if the host is not a BaseActivity, so call this only while attached
            // to one.
            return ((BaseActivity) requireActivity()).hasPermission(permission);
      }

      public void setParentView2(ViewGroup parentView) {
            this.parentView = parentView;
      }

      @Override
      public void openLeadLink(CreateLeadResponse response) {
            // A null data block or an empty link shows a toast instead; otherwise the link is
            // opened by whatever app handles ACTION_VIEW, and startActivity throws if none does.
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getLead_link())) {
                  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData().getLead_link())));
            }else {
                  showToast("Invalid lead link!");
            }
      }

      /**
       * Receives the created view from onViewCreated; subclasses bind their views here and can
       * pass the resulting unbinder to setUnbinder.
       */
      public abstract void bindViews(View view);

      /**
       * Empty hook; nothing in this class calls it.
       */
      public void onViewReady() {
      }

      @Override
      public void showMessageRes(int messageResId) {
            if (activity != null) {
                  activity.showMessageRes(messageResId);
            }
      }

      public void setUnbinder(Unbinder unbinder) {
            this.unbinder = unbinder;
      }

      @Override
      public void showErrorRes(int errorRes) {
            if (activity != null) {
                  activity.showErrorRes(errorRes);
            }
      }

      @Override
      public void showLoading() {
            if (activity != null) {
                  activity.showLoading();
            }
      }

      @Override
      public void setToolbarTitle(int title) {
            if (activity != null) {
                  activity.setToolbarTitle(title);
            }
      }

      @Override
      public void hideKeyboard() {
            if (activity != null) {
                  activity.hideKeyboard();
            }
      }

      public void dismissDialog() {
            if (activity != null) {
                  activity.dismissDialog();
            }
      }

      @Override
      public Integer getOrgId() {
            // Reads the org id from string resources on every call; getString needs the fragment
            // attached to a context, and a value that is not a plain integer throws
            // NumberFormatException.
            return Integer.parseInt(getString(R.string.org_id));
      }

      public void showAlertDialog(String message, boolean isCritical) {
            if (activity != null) {
                  activity.showAlertDialog(message, isCritical);
            }
      }

      @Override
      public void onSessionExpired() {
            if (activity != null) {
                  activity.onSessionExpired();
            }
      }

      @Override
      public void onAttach(Context context) {
            super.onAttach(context);
            // Any other host leaves activity null, which turns every delegating method here into a
            // no-op.
            if (context instanceof BaseActivity) {
                  activity = ((BaseActivity) context);
                  // Notifies the activity only after the reference is stored.
                  activity.onFragmentAttached();
            }
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The options menu is off by default; a subclass can turn it back on after calling
            // super.onCreate.
            setHasOptionsMenu(false);
      }

      @Override
      public void onDestroy() {
            // Releases the bindings registered through setUnbinder; fragments that never called it
            // skip this step.
            if (unbinder != null) {
                  unbinder.unbind();
            }

            super.onDestroy();
      }

      @Override
      public void onDetach() {
            // Cleared before super.onDetach so delegating calls stop reaching the activity once
            // detachment starts.
            activity = null;
            super.onDetach();
      }

      @Override
      public void onError(String error) {
            if (activity != null) {
                  activity.onError(error);
            }
      }

      @Override
      public void onPause() {
            super.onPause();
      }

      @Override
      public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Passes the system result on to PermissionManager so the callback registered in
            // askPermissions can run for this requestCode.
            PermissionManager.handleResult(this, requestCode, permissions, grantResults);
      }

      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after the framework has set up the view, so subclasses can look up its
            // children.
            bindViews(view);
      }

      @Override
      public void onDataEmpty() {
            if (activity != null) {
                  activity.onDataEmpty();
            }
      }

      @Override
      public void showToast(String message) {
            if (activity != null) {
                  activity.showToast(message);
            }
      }

      // Disables touch handling on the parent view
      public void disableTouch2() {
            // Logs instead of throwing when setParentView2 has not been called.
            if (parentView != null) {
                  ViewUtils.setTouchEnabled(parentView, false);
            } else {
                  AppLogger.log("call setParentView() before using enable/disableTouch() methods");
            }
      }

      @TargetApi(23)
      public void askPermissions(final int requestCode, PermissionEnum... permissions) {
            // Collects dialog entries only for permissions not yet granted; the list actually
            // requested below is built separately and still includes granted ones.
            ArrayList<Permissions> permissionsArrayList = new ArrayList<>();
            for (PermissionEnum permission : permissions) {
                  if (!hasPermission(permission.toString())) {
                        // Paired permissions share one entry: either storage permission adds the
                        // storage entry, either contacts permission adds the contacts entry, and
                        // either SMS permission adds the SMS entry; unlisted permissions add
                        // nothing to the dialog.
                        switch (permission) {
                              case CAMERA:
                                    permissionsArrayList.add(new Permissions(PermissionEnum.CAMERA, "Camera Permission", "To take and send photos and videos as attachments and to update profile picture", R.drawable.ic_camera_perm));
                                    break;
                              case WRITE_EXTERNAL_STORAGE:
                              case READ_EXTERNAL_STORAGE:
                                    permissionsArrayList.add(new Permissions(PermissionEnum.READ_EXTERNAL_STORAGE, "Storage Permission", "To share file attachments as assignments, announcements and study material", R.drawable.ic_storage_perm));
                                    break;
                              case READ_CONTACTS:
                              case WRITE_CONTACTS:
                                    permissionsArrayList.add(new Permissions(PermissionEnum.WRITE_CONTACTS, "Contact Permission", "To help us connect you with students, parents and tutors for a better teaching and learning experience", R.drawable.ic_contact_perm));
                                    break;
                              case RECEIVE_SMS:
                              case SEND_SMS:
                                    permissionsArrayList.add(new Permissions(PermissionEnum.SEND_SMS, "SMS Permission", "To help you communicate with students, parents and tutors via text SMS", R.drawable.ic_message_perm));
                                    break;
                              case RECORD_AUDIO:
                                    permissionsArrayList.add(new Permissions(PermissionEnum.RECORD_AUDIO, "Microphone Permission", "To send audio recordings and voice notes, and to exchange audio during live class", R.drawable.ic_mic_perm));
                                    break;
                              default:
                                    break;
                        }
                  }
            }
            // Copied into an ArrayList because the list from Arrays.asList cannot grow or shrink.
            List<PermissionEnum> requestedPermissions = new ArrayList<>(Arrays.asList(permissions));
            // On API 29 and above, write storage is swapped for read storage. For example, CAMERA
            // plus WRITE_EXTERNAL_STORAGE becomes a request for CAMERA and READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestedPermissions.contains(PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
                  requestedPermissions.remove(PermissionEnum.WRITE_EXTERNAL_STORAGE);
                  requestedPermissions.add(PermissionEnum.READ_EXTERNAL_STORAGE);
            }
            // The dialog is shown on every call; when all permissions are already granted, its
            // entry list is empty.
            new PermissionsDialog(requireContext(), "Enable Permissions", permissionsArrayList, new PermissionsDialog.PermissionsListener() {
                  @Override
                  public void onAccept() {
                        // Below API level M, accepting sends no request and neither result method
                        // is called.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                              PermissionManager.Builder().permission(requestedPermissions.toArray(new PermissionEnum[0])).callback((grantedPermissions, deniedPermissions, blockedPermissions, justBlockedPermissions) -> {
                                    boolean isGranted = grantedPermissions.size() == justBlockedPermissions.size();
                                    onPermissionResult(requestCode, isGranted);
                                    // onPermissionResult runs before onPermissionsFlow, and both
                                    // get the requestCode passed to askPermissions.
                                    onPermissionsFlow(requestCode, grantedPermissions, deniedPermissions, blockedPermissions, justBlockedPermissions);
                              }).ask(BaseFragment.this);
                        }
                  }

                  @Override
                  public void onDismiss() {
                        // Dismissing the dialog reports the request as not granted without asking
                        // the system.
                        onPermissionResult(requestCode, false);
                  }
            }).show();
      }

      /**
       * Receives the full granted, denied, blocked and just-blocked lists for subclasses that need
       * more than one flag.
       */
      public void onPermissionsFlow(int requestCode, ArrayList<PermissionEnum> granted, ArrayList<PermissionEnum> denied, ArrayList<PermissionEnum> blocked, ArrayList<PermissionEnum> justBlocked) {
            // override this for advanced flow
      }

      // with 1 request code; which is same as passed in above function; user can check what action to take on the basis of callback
      public void onPermissionResult(int requestCode, boolean isAllGranted){
      }

      /**
       * Counterpart of disableTouch2, with the same need for setParentView2 first.
       */
      public void enableTouch() {
            if (parentView != null) {
                  ViewUtils.setTouchEnabled(parentView, true);
            } else {
                  AppLogger.log("call setParentView() before using enable/disableTouch() methods");
            }
      }

      @Override
      public void showErrorMessage(String errorMessage) {
            if (activity != null) {
                  activity.showErrorMessage(errorMessage);
            }
      }

      /**
       * Empty defaults; subclasses override only the callbacks their presenter uses.
       */
      @Override
      public void onFilesSelected(ArrayList<String> filesPath) {

      }

      @Override
      public void onTagsLoaded(ArrayList<String> tagsLoaded) {

      }

      @Override
      public void onSocketEvent(GlobalSocketEvent globalSocketEvent) {

      }

      @Override
      public void onNetworkRetry() {
            // Override this in individual fragments
      }

      @Override
      public void onDataChanged() {
            // Override this in individual fragments
      }

      @Override
      public void onRestoreState(Bundle savedInstanceState, String currentFragmentTag) {
      }

      @Override
      public void onLoadComplete() {

      }

      @Override
      public void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {

      }

      @Override
      public void onRefresh() {

      }
}
