/*
 * RecyclerView view holder that also acts as an MvpView, so a presenter can drive a single list
 * row. The constructor keeps the context as the activity only when it is a BaseActivity. Toasts,
 * errors, loading and toolbar-title calls are then forwarded to it, and are dropped otherwise. The
 * remaining callbacks are empty, so subclasses override only what a row needs.
 */
package app.ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.chatV2.events.GlobalSocketEvent;
import app.data.model.payments.ezcredit.CreateLeadResponse;
import app.data.model.payments.settings.FeeSettingsModel;
import app.ui.base.BaseActivity;

import java.util.ArrayList;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements MvpView {
      /**
       * Stays null for the holder's life when the constructing context is not a BaseActivity;
       * nothing in this class clears it.
       */
      public BaseActivity activity;

      public BaseViewHolder(Context context, View itemView) {
            super(itemView);

            // A plain Context, or a wrapper around an activity, fails this check and leaves every
            // forwarding method a no-op.
            if (context instanceof BaseActivity) {
                  activity = (BaseActivity) context;
            }
      }

      @Override
      public Application getApplication2() {
            if (activity != null) {
                  return activity.getApplication();
            }

            return null;
      }

      @Override
      public void showErrorRes(int resId) {
            if (activity != null) {
                  activity.showErrorRes(resId);
            }
      }

      @Override
      public void showToast(String message) {
            if (activity != null) {
                  activity.showToast(message);
            }
      }

      @Override
      public Context getActivityContext() {
            if (activity != null) {
                  return activity.getActivityContext();
            }
            return null;
      }

      @Override
      public Integer getOrgId() {
            if (activity != null) {
                  return activity.getOrgId();
            }
            // Without an activity the org id falls back to 1, whereas BaseFragment always reads it
            // from resources.
            return 1;
      }

      @Override
      public void onNetworkRetry() {

      }

      @Override
      public void onError(String error) {
            if (activity != null) {
                  activity.onError(error);
            }
      }

      @Override
      public void onSessionExpired() {
            if (activity != null) {
                  activity.onSessionExpired();
            }
      }

      @Override
      public void hideKeyboard() {
            if (activity != null) {
                  activity.hideKeyboard();
            }
      }

      @Override
      public void showErrorMessage(String errorMessage) {
            if (activity != null) {
                  activity.showErrorMessage(errorMessage);
            }
      }

      @Override
      public void onDataEmpty() {
            if (activity != null) {
                  activity.onDataEmpty();
            }
      }

      @Override
      public void showLoading() {
            if (activity != null) {
                  activity.showLoading();
            }
      }

      /**
       * Progress calls do nothing here, so showProgress on a row shows nothing; showLoading, by
       * contrast, is forwarded to the activity.
       */
      @Override
      public void hideProgress() {

      }

      @Override
      public void showProgress() {

      }

      @Override
      public void onRestoreState(Bundle savedInstanceState, String currentFragmentTag) {
      }

      @Override
      public void onDataChanged() {

      }

      @Override
      public void onSocketEvent(GlobalSocketEvent globalSocketEvent) {

      }

      @Override
      public void onFilesSelected(ArrayList<String> arrFiles) {

      }

      @Override
      public void onTagsLoaded(ArrayList<String> tagsLoaded) {

      }

      @Override
      public void openLeadLink(CreateLeadResponse response) {

      }

      @Override
      public void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {

      }

      @Override
      public void onRefresh() {

      }

      @Override
      public void setToolbarTitle(int title) {
            if (activity != null) {
                  activity.setToolbarTitle(title);
            }
      }

      /**
       * False both when no activity was captured and when the activity reports itself detached.
       */
      @Override
      public boolean isAttached() {
            return activity != null && activity.isAttached();
      }

      @Override
      public void onLoadComplete() {

      }

      @Override
      public void showMessageRes(int messageResId) {
            if (activity != null) {
                  activity.showMessageRes(messageResId);
            }
      }
}
