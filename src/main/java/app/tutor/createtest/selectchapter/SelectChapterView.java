/*
 * Receives the chapters, as NameId items, that SelectChapterPresenter loads.
 */
package app.tutor.createtest.selectchapter;

import app.data.model.base.NameId;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface SelectChapterView extends MvpView {
    void showChapters(ArrayList<NameId> arrayList);
}
