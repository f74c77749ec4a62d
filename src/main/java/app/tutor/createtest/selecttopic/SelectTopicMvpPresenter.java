/*
 * Presenter contract for loading topics; SelectTopicPresenter reads the ints as chapter id and
 * batch id.
 */
package app.tutor.createtest.selecttopic;

import app.ui.base.MvpPresenter;

public interface SelectTopicMvpPresenter<V extends SelectTopicView> extends MvpPresenter<V> {
    void loadTopics(int i, int i2);
}
