/*
 * View contract for showing a course's content updates, which may be null, and reacting once they
 * are accepted.
 */
package app.contentupdates

import app.ui.base.MvpView
import app.data.model.videostore.contentupdates.GetContentUpdatesModel

interface ContentUpdatesView: MvpView {
    fun showContentUpdates(courseUpdateBaseModel: GetContentUpdatesModel.CourseUpdateBaseModel?)
    fun onUpdatesAccepted()
}
