/*
 * Holds mutable video state that callers read and write directly: the scene list, the selected
 * scene element and its title, and string-keyed maps. Each starts null or empty. BaseView calls
 * are forwarded to the injected baseViewModel.
 */
package app.grow.videos.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.data.model.grow.videos.Scene
import app.data.model.grow.videos.SceneElement
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GrowVideoBaseViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val baseViewModel: BaseViewModel
) : ViewModel(), BaseView by baseViewModel {

    var scenes: ArrayList<Scene>? = null

    var selectedSceneElement: SceneElement? = null

    var selectedSceneTitle: String? = null

    var uriMap: HashMap<String, Uri> = HashMap()
    private var stringMap: HashMap<String, String> = HashMap()
}
