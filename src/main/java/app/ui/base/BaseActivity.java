/*
 * Implements MvpView for the app's screens. Presenters call these methods to show progress, toasts
 * and alerts, hide the keyboard or end the session, and isAttached tells them whether the activity
 * can still take such calls. Field injection fills the public fields through the component that
 * createActivityComponent builds from the application's component and an ActivityModule for this
 * activity. onCreate marks the activity attached; onDestroy clears that mark, closes any progress
 * dialog and detaches the presenter before the system destroys the activity.
 */
package app.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import javax.inject.Inject;

import app.CoachingApplication;
import app.data.DataManager;
import app.data.model.chatV2.events.GlobalSocketEvent;
import app.data.model.payments.ezcredit.CreateLeadResponse;
import app.data.model.payments.settings.FeeSettingsModel;
import app.data.remote.tracking.UxCamTracker;
import app.di.component.ActivityComponentImpl;
import app.di.component.AppComponent;
import app.utils.DialogUtils;
import app.utils.rx.SchedulerProvider;
import co.thanos.ykzsw.R;
import app.di.module.ActivityModule;
import rebus.permissionutils.PermissionEnum;

/**
 * Activity base: the view callbacks every screen shares (progress, messages, keyboard, session
 * end) and the component that injects it and its fragments.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    @Inject
    public DataManager dataManager;

    @Inject
    public SchedulerProvider schedulerProvider;

    @Inject
    public UxCamTracker uxCamTracker;

    @Inject
    public FragmentPresenter presenter;

    /**
     * At most one dialog is referenced here, because showProgress cancels the current one before
     * replacing it.
     */
    public ProgressDialog progressDialog;

    /**
     * Set in onCreate and cleared in onDestroy; isAttached combines it with isFinishing and
     * isDestroyed.
     */
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attached = true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before the presenter is detached, so isAttached is already false during the rest
        // of the teardown.
        attached = false;
        hideProgress();
        // The presenter is null if this activity was never injected. Detaching it clears its
        // subscriptions, cancels its coroutine scope and drops its view reference.
        if (presenter != null) {
            presenter.onDetach2();
        }
        super.onDestroy();
    }

    public AppComponent createActivityComponent() {
        // Builds a new component on each call. It needs the Application to be a
        // CoachingApplication; otherwise the cast throws ClassCastException.
        return ActivityComponentImpl.newBuilder()
                .applicationComponent(((CoachingApplication) getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @TargetApi(23)
    public boolean hasPermission(String permission) {
        // From Android 10 on (scoped storage), a request for the write-storage permission is answered by the
        // read-storage grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        // Below API 23 permissions are granted at install, so the check always passes there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || rebus.permissionutils.PermissionUtils.isGranted(this, PermissionEnum.fromManifestPermission(permission));
    }

    @Override
    public boolean isAttached() {
        // This turns false as soon as finish() has been called, not only after onDestroy. Work
        // that completes after the screen starts closing can therefore skip UI updates.
        return attached && !isFinishing() && !isDestroyed();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Application getApplication2() {
        return getApplication();
    }

    @Override
    public Integer getOrgId() {
        // Parses the org id from a string resource on each call; a non-numeric value makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(getString(R.string.org_id));
    }

    @Override
    public void setToolbarTitle(int title) {
        // Screens without a support action bar get the window title instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    @Override
    public void showProgress() {
        // Cancelling first keeps repeated calls from stacking dialogs, since only the newest
        // dialog would be referenced and hidden later.
        hideProgress();
        progressDialog = DialogUtils.showProgressDialog(this);
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever shown or it is already gone; the field keeps the
        // cancelled dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    public void dismissDialog() {
        hideProgress();
    }

    @Override
    public void showToast(String message) {
        // A null message is dropped without a toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Null or empty text falls back to the generic some_error string.
        showToast(TextUtils.isEmpty(errorMessage) ? getString(R.string.some_error) : errorMessage);
    }

    @Override
    public void showMessageRes(int messageResId) {
        showToast(getString(messageResId));
    }

    @Override
    public void showErrorRes(int resId) {
        showErrorMessage(getString(resId));
    }

    @Override
    public void onError(String error) {
        showErrorMessage(error);
    }

    /**
     * A critical alert closes the screen when it is acknowledged.
     */
    public void showAlertDialog(String message, boolean isCritical) {
        // A non-critical alert can also be closed with back or a tap outside it; a critical one
        // can only be closed with OK.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(!isCritical)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    if (isCritical) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; when nothing has focus,
        // nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The session is over: the app starts again from its launcher with nothing behind it.
     */
    @Override
    public void onSessionExpired() {
        // When there is no launch intent, the activity still finishes without starting anything.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // CLEAR_TASK works only together with NEW_TASK; the two make the launcher screen start
            // a fresh task with the old screens removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    public void onFragmentAttached() {
    }

    @Override
    public void openLeadLink(CreateLeadResponse response) {
        // The link opens in whatever app handles ACTION_VIEW. Missing data or an empty link shows
        // a toast instead.
        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getLead_link())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData().getLead_link())));
        } else {
            showToast("Invalid lead link!");
        }
    }

    /**
     * This and the callbacks below do nothing here; a screen overrides the ones it uses.
     */
    @Override
    public void onNetworkRetry() {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onRestoreState(Bundle bundle, String action) {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onSocketEvent(GlobalSocketEvent event) {
    }

    @Override
    public void onFilesSelected(ArrayList<String> files) {
    }

    @Override
    public void onTagsLoaded(ArrayList<String> tags) {
    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {
    }

    @Override
    public void onRefresh() {
    }
}
