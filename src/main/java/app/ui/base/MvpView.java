/*
 * Callback contract that presenters use to drive a screen. It covers messages and errors, progress
 * and loading state, session and network events, and hooks for socket events, picked files, tags,
 * fee settings and lead links. BaseFragment and BaseViewHolder implement it by forwarding most
 * calls to their BaseActivity.
 */
package app.ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.data.model.chatV2.events.GlobalSocketEvent;
import app.data.model.payments.ezcredit.CreateLeadResponse;
import app.data.model.payments.settings.FeeSettingsModel;

import java.util.ArrayList;

public interface MvpView {
    void showErrorRes(int resId);

    void showToast(String message);

    Context getActivityContext();

    Application getApplication2();

    void setToolbarTitle(int title);

    /**
     * Implementations in this package return false whenever they hold no BaseActivity.
     */
    boolean isAttached();

    Integer getOrgId();

    void onNetworkRetry();

    void onError(String error);

    void onLoadComplete();

    void onSessionExpired();

    void showMessageRes(int messageResId);

    void hideKeyboard();

    void showErrorMessage(String errorMessage);

    void onDataEmpty();

    void showLoading();

    void hideProgress();

    void showProgress();

    /**
     * Receives the same bundle and action pair that RefreshTokenPresenter hands on when retrying.
     */
    void onRestoreState(Bundle bundle, String action);

    void onDataChanged();

    void onSocketEvent(GlobalSocketEvent event);

    void onFilesSelected(ArrayList<String> resId);

    void onTagsLoaded(ArrayList<String> tags);

    void openLeadLink(CreateLeadResponse response);

    void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel);

    void onRefresh();
}
