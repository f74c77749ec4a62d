/*
 * Screen callback receiving a page of homework items together with the homework count and batch
 * student total.
 */
package app.batchdetails.homework;

import app.data.model.homework.HomeworkDateItem;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface HomeworkView extends MvpView {
    void showHomeworks(ArrayList<HomeworkDateItem> homeworks, int totalHomeworkCount, int totalStudentsInBatch);
}
