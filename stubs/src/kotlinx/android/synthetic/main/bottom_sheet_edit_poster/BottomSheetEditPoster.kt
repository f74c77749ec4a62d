// Stand-in for the kotlin-android-extensions synthetic views of layout bottom_sheet_edit_poster.
package kotlinx.android.synthetic.main.bottom_sheet_edit_poster

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each property is typed non-null, so Kotlin checks the lookup and throws when the fragment has no
 * view or the id is missing, unlike the plugin's properties, whose platform type lets null
 * through; each read also runs a fresh lookup instead of the plugin's per-fragment cache.
 */
val Fragment.enter_heading: EditText
    get() = SyntheticViews.find(this, R.id.enter_heading)

val Fragment.headingLayout: View
    get() = SyntheticViews.find(this, R.id.headingLayout)

val Fragment.tvHeadingCharCount: TextView
    get() = SyntheticViews.find(this, R.id.tvHeadingCharCount)

val Fragment.enter_title1: EditText
    get() = SyntheticViews.find(this, R.id.enter_title1)

val Fragment.title1Layout: View
    get() = SyntheticViews.find(this, R.id.title1Layout)

val Fragment.tvText1: TextView
    get() = SyntheticViews.find(this, R.id.tvText1)

val Fragment.enter_title2: EditText
    get() = SyntheticViews.find(this, R.id.enter_title2)

val Fragment.title2Layout: View
    get() = SyntheticViews.find(this, R.id.title2Layout)

val Fragment.tvText2: TextView
    get() = SyntheticViews.find(this, R.id.tvText2)

val Fragment.enter_title3: EditText
    get() = SyntheticViews.find(this, R.id.enter_title3)

val Fragment.title3Layout: View
    get() = SyntheticViews.find(this, R.id.title3Layout)

val Fragment.tvText3: TextView
    get() = SyntheticViews.find(this, R.id.tvText3)

val Fragment.enter_tip1: EditText
    get() = SyntheticViews.find(this, R.id.enter_tip1)

val Fragment.tips1Layout: View
    get() = SyntheticViews.find(this, R.id.tips1Layout)

val Fragment.tipText1: TextView
    get() = SyntheticViews.find(this, R.id.tipText1)

val Fragment.enter_tip2: EditText
    get() = SyntheticViews.find(this, R.id.enter_tip2)

val Fragment.tips2Layout: View
    get() = SyntheticViews.find(this, R.id.tips2Layout)

val Fragment.tipText2: TextView
    get() = SyntheticViews.find(this, R.id.tipText2)

val Fragment.enter_tip3: EditText
    get() = SyntheticViews.find(this, R.id.enter_tip3)

val Fragment.tips3Layout: View
    get() = SyntheticViews.find(this, R.id.tips3Layout)

val Fragment.tipText3: TextView
    get() = SyntheticViews.find(this, R.id.tipText3)

val Fragment.enter_tip4: EditText
    get() = SyntheticViews.find(this, R.id.enter_tip4)

val Fragment.tips4Layout: View
    get() = SyntheticViews.find(this, R.id.tips4Layout)

val Fragment.tipText4: TextView
    get() = SyntheticViews.find(this, R.id.tipText4)

val Fragment.enter_org: EditText
    get() = SyntheticViews.find(this, R.id.enter_org)

val Fragment.orgLayout: View
    get() = SyntheticViews.find(this, R.id.orgLayout)

val Fragment.tvOrgName: TextView
    get() = SyntheticViews.find(this, R.id.tvOrgName)

val Fragment.enter_whatsapp: EditText
    get() = SyntheticViews.find(this, R.id.enter_whatsapp)

val Fragment.whatsAppLayout: View
    get() = SyntheticViews.find(this, R.id.whatsAppLayout)

val Fragment.tvWhatsAppNo: TextView
    get() = SyntheticViews.find(this, R.id.tvWhatsAppNo)

val Fragment.btn_save: View
    get() = SyntheticViews.find(this, R.id.btn_save)
