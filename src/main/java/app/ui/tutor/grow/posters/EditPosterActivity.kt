package app.ui.tutor.grow.posters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.CoachingApplication
import app.chat.enums.ViewUtils
import app.data.model.grow.posters.PosterItemModel
import app.grow.download.EditPosterBottomSheet
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R

/**
 * One poster with its texts, the organisation's name and the phone number printed on it; Edit
 * opens the sheet that changes the texts the poster has.
 */
class EditPosterActivity : BaseActivity(), EditPosterBottomSheet.OnSaveListener {

    companion object {
        const val PARAM_POSTER = "PARAM_POSTER"

        fun createIntent(context: Context, poster: PosterItemModel): Intent =
            Intent(context, EditPosterActivity::class.java).putExtra(PARAM_POSTER, poster)
    }

    /** Which texts of the poster the user may change: those the poster has, and the org's name and phone. */
    class EditableFields(poster: PosterItemModel) {
        val isHeadingEditable = !poster.heading.isNullOrEmpty()
        val isTitle1Editable = !poster.title1.isNullOrEmpty()
        val isTitle2Editable = !poster.title2.isNullOrEmpty()
        val isTitle3Editable = !poster.title3.isNullOrEmpty()
        val isTip1Editable = !poster.tip_1.isNullOrEmpty()
        val isTip2Editable = !poster.tip_2.isNullOrEmpty()
        val isTip3Editable = !poster.tip_3.isNullOrEmpty()
        val isTip4Editable = !poster.tip_4.isNullOrEmpty()
        val isOrgNameEditable = true
        val isPhoneEditable = true
    }

    lateinit var poster: PosterItemModel
    var orgName = ""
    var phone = ""
    lateinit var posterText: TextView
    lateinit var contactText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_poster)
        poster = intent.getParcelableExtra(PARAM_POSTER) ?: PosterItemModel()
        orgName = getString(R.string.app_name)
        phone = (application as CoachingApplication).applicationComponent.getDataManager().storedPhone ?: ""
        posterText = findViewById(R.id.tv_poster_texts)
        contactText = findViewById(R.id.tv_poster_contact)
        ViewUtils.loadImage(findViewById<ImageView>(R.id.iv_poster_image), poster.templateImage)
        findViewById<TextView>(R.id.tv_edit_poster).setOnClickListener { openEditor() }
        showPoster()
    }

    fun openEditor() {
        EditPosterBottomSheet.create(poster, orgName, phone, EditableFields(poster)).also {
            it.listener = this
            it.show(supportFragmentManager, "EditPosterBottomSheet")
        }
    }

    override fun onSave(posterItem: PosterItemModel, orgName: String, whatsappName: String) {
        poster = posterItem
        this.orgName = orgName
        phone = whatsappName
        showPoster()
    }

    private fun showPoster() {
        posterText.text = listOfNotNull(poster.heading, poster.title1, poster.title2, poster.title3,
            poster.tip_1, poster.tip_2, poster.tip_3, poster.tip_4).filter { it.isNotEmpty() }.joinToString("\n")
        contactText.text = listOf(orgName, phone).filter { it.isNotEmpty() }.joinToString(" · ")
    }
}
