package app.tutor.createtest.assigntest.module

import androidx.lifecycle.ViewModel
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import javax.inject.Inject
import rebus.permissionutils.PermissionEnum

/**
 * The question paper screen's view model: the permissions its pickers and camera ask for.
 */
class PracticeTestViewModel @Inject constructor(val base: BaseViewModel) : ViewModel(), BaseView {

    fun permissionsFor(vararg permissions: String?): Array<PermissionEnum> = base.getPermissionEnums(*permissions)
}
