/*
 * Presenter contract for loading chapters; SelectChapterPresenter reads the two ints as subject id
 * and batch id.
 */
package app.tutor.createtest.selectchapter;

import app.ui.base.MvpPresenter;

public interface SelectChapterMvpPresenter<V extends SelectChapterView> extends MvpPresenter<V> {
    void loadChapters(int i, int i2);
}
