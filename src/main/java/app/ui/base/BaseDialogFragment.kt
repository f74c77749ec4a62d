/*
 * Bottom-sheet dialog base that shows itself under a tag after clearing any fragment already
 * holding that tag in the activity's fragment manager.
 */
package app.ui.base

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseDialogFragment : BottomSheetDialogFragment() {

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	fun showDialog(tag: String, context: BaseActivity) {
		// Removes a fragment already added under this tag before showing again
		getFrag(tag, context)

		this.show(context.supportFragmentManager, tag)
	}

	private fun getFrag(tag: String, context: BaseActivity): Fragment? {
		val manager: FragmentManager = context.supportFragmentManager
		val frag: Fragment? = manager.findFragmentByTag(tag)
		if (frag != null) {
			// commit() only schedules the removal; it runs before show's own transaction because
			// both are queued on the same FragmentManager.
			manager.beginTransaction().remove(frag).commit()

		}
		return frag
	}

}
