/*
 * Displays a poster image with its non-empty texts one per line and a contact line of org name and
 * phone, all held in the activity's poster, orgName and phone fields. The edit sheet receives
 * these values plus which texts may change, and calls onSave, which replaces them and redraws the
 * texts. The download and share sheet calls back into this activity. Downloading first asks for
 * storage permission if it is missing, then draws the poster view into a bitmap and saves it
 * through AttachmentFileManager. Sharing sends the same two text blocks that are on screen.
 */
package app.ui.tutor.grow.posters

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.CoachingApplication
import app.chat.enums.AttachmentFileManager
import app.chat.enums.ShareHelper
import app.chat.enums.ViewUtils
import app.data.model.grow.posters.PosterItemModel
import app.grow.download.DownloadAndShareBottomSheet
import app.grow.download.EditPosterBottomSheet
import app.grow.download.PosterListViewModel
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * One poster with its texts, the organisation's name and the phone number printed on it; Edit
 * opens the sheet that changes the texts the poster has, and the download and share sheet saves
 * the poster to Downloads or shares its texts on WhatsApp, Facebook or another app.
 */
class EditPosterActivity : BaseActivity(), EditPosterBottomSheet.OnSaveListener,
    DownloadAndShareBottomSheet.OnClickShareListener {

    companion object {
        const val PARAM_POSTER = "PARAM_POSTER"
        /**
         * Request code sent with the storage permission request and matched in
         * onRequestPermissionsResult.
         */
        const val REQUEST_STORAGE = 345

        /**
         * The poster travels as a parcelable extra under PARAM_POSTER.
         */
        fun createIntent(context: Context, poster: PosterItemModel): Intent =
            Intent(context, EditPosterActivity::class.java).putExtra(PARAM_POSTER, poster)
    }

    /** Which texts of the poster the user may change: those the poster has, and the org's name and phone. */
    class EditableFields(poster: PosterItemModel) {
        /**
         * A text is editable only when the poster already has it, non-null and non-empty; org name
         * and phone are always editable.
         */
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

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var viewModel: PosterListViewModel
    lateinit var poster: PosterItemModel
    var orgName = ""
    var phone = ""
    lateinit var posterText: TextView
    lateinit var contactText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_poster)
        createActivityComponent().inject(this)
        viewModel = ViewModelProvider(this, vmFactory)[PosterListViewModel::class.java]
        // A missing extra gives an empty poster, so the screen still opens.
        poster = intent.getParcelableExtra(PARAM_POSTER) ?: PosterItemModel()
        orgName = getString(R.string.app_name)
        // The phone starts as the data manager's storedPrefix, or empty when that is null.
        phone = (application as CoachingApplication).applicationComponent.getDataManager().storedPrefix ?: ""
        posterText = findViewById(R.id.tv_poster_texts)
        contactText = findViewById(R.id.tv_poster_contact)
        ViewUtils.loadImage(findViewById<ImageView>(R.id.iv_poster_image), poster.templateImage)
        findViewById<TextView>(R.id.tv_edit_poster).setOnClickListener { openEditor() }
        findViewById<TextView>(R.id.tv_download_share).setOnClickListener {
            DownloadAndShareBottomSheet.newInstance().show(supportFragmentManager, "DownloadAndShareBottomSheet")
        }
        showPoster()
    }

    fun openEditor() {
        // A new EditableFields is built on each open, so after onSave it matches the texts of the
        // edited poster.
        EditPosterBottomSheet.create(poster, orgName, phone, EditableFields(poster)).also {
            it.listener = this
            it.show(supportFragmentManager, "EditPosterBottomSheet")
        }
    }

    /**
     * The third value from the sheet becomes the phone shown on the contact line.
     */
    override fun onSave(posterItem: PosterItemModel, orgName: String, whatsappName: String) {
        poster = posterItem
        this.orgName = orgName
        phone = whatsappName
        showPoster()
    }

    override fun onDownloadRequested() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePoster()
        } else {
            // The permission list comes from the view model and is turned into strings for the
            // request.
            ActivityCompat.requestPermissions(this, viewModel.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map { it.toString() }.toTypedArray(), REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Saves only when every requested permission was granted; a denial or an empty result does
        // nothing.
        if (requestCode == REQUEST_STORAGE && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) savePoster()
    }

    private fun savePoster() {
        val card = findViewById<View>(R.id.ll_poster)
        // Width and height are at least 1 because createBitmap rejects zero, which is what an
        // unmeasured view reports.
        val bitmap = Bitmap.createBitmap(maxOf(card.width, 1), maxOf(card.height, 1), Bitmap.Config.ARGB_8888)
        // The bitmap holds the poster view as currently drawn, including any edited texts.
        card.draw(Canvas(bitmap))
        AttachmentFileManager.saveBitmapToGallery(bitmap, this, "poster ${poster.id}")
        showToast(getString(R.string.poster_downloaded))
    }

    override fun onWhatsAppRequested() = ShareHelper.instance.shareToWhatsApp(this, shareText(), null)

    override fun onFacebookRequested() =
        ShareHelper.instance.shareToPackage(this, "com.facebook.katana", null, shareText())

    override fun onMoreRequested() = ShareHelper.instance.shareText(this, shareText())

    /**
     * Shares the two displayed blocks, skipping empty ones, separated by a newline.
     */
    private fun shareText() = listOf(posterText.text, contactText.text).filter { it.isNotEmpty() }.joinToString("\n")

    private fun showPoster() {
        // Null and empty texts are both dropped, so no blank lines appear, e.g. a poster with only
        // heading and tip_2 gives two lines.
        posterText.text = listOfNotNull(poster.heading, poster.title1, poster.title2, poster.title3,
            poster.tip_1, poster.tip_2, poster.tip_3, poster.tip_4).filter { it.isNotEmpty() }.joinToString("\n")
        // Either part may be missing; when both are present they are joined by a middle dot.
        contactText.text = listOf(orgName, phone).filter { it.isNotEmpty() }.joinToString(" · ")
    }
}
