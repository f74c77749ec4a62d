package app.ui.base;

import app.data.DataManager;

/**
 * Contract for presenters bound to a view of type V between onAttach2 and onDetach2.
 */
public interface MvpPresenter<V extends MvpView> extends BaseView {
    DataManager getDataManager();

    void onAttach2(V mvpView);

    void onDetach2();

}
