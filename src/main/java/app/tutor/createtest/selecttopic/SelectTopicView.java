/*
 * Receives loaded topics as two lists, tutor topics first and other topics second.
 */
package app.tutor.createtest.selecttopic;

import app.data.model.tests.Topic;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface SelectTopicView extends MvpView {
    void showTopics(ArrayList<Topic> arrayList, ArrayList<Topic> arrayList2);
}
