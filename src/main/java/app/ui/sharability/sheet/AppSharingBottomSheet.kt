/*
 * Shows a bottom sheet that renders a shareable card from AppSharingData, using either a single
 * main image or one of three templates, plus up to three buttons for WhatsApp, download and share
 * via other apps. Construction inflates the layout and binds everything once. The host, through
 * SharingCallback, supplies organization details, permission checks and requests, and a message
 * display. Each button snapshots the cvContent card into a PNG bitmap via captureView: sharing
 * writes it to a fixed cache file and sends a FileProvider URI, while downloading writes a
 * timestamped file to the downloads folder. Every button click first sends an analytics event
 * built from the tracking data.
 */
package app.ui.sharability.sheet

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import app.data.model.common.deeplink.DeeplinkModel
import app.ui.common.appSharability.data.AppSharingData
import app.ui.common.appSharability.data.TemplateData
import co.thanos.ykzsw.R

import app.chat.enums.AttachmentFileManager
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.MediaSaver
import app.chat.enums.ShareHelper
import app.analytics.events.ShareAnalytics
import app.ui.common.util.makeVisible
import app.ui.sharability.SharingCallback

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

/**
 * All binding happens in init, so the sheet shows sharingData as it was at construction.
 */
class AppSharingBottomSheet(context: Context, private val sharingData: AppSharingData, val callback: SharingCallback) : BottomSheetDialog(context) {

    init {
        // The content view must be set first, because the close button lookup and bindContent both
        // find views in this layout, and the non-null findViewById throws when a view is absent.
        setContentView(layoutInflater.inflate(R.layout.layout_bottomsheet_app_sharability, null))
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismiss()
        }
        bindContent()
    }

    // Every view this sheet looks up is in its own layout.
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    companion object Factory {
        /**
         * Plain alternative to the constructor; it adds no setup of its own.
         */
        fun create(context: Context, appSharingData: AppSharingData, callback: SharingCallback) : AppSharingBottomSheet {
            return AppSharingBottomSheet(context, appSharingData, callback)
        }
    }

    /**
     * Binds the sheet in one pass: branding into the template, theme color, then either the main
     * image or a template, then the optional title, description and the three buttons. Each block
     * and button is made visible only when its data is non-null.
     */
    private fun bindContent() {
        val organizationDetails = callback?.getOrganizationDetails()
        // Organization details from the host are pushed into the template before the template is bound, so
        // the template sees the org icon and name.
        sharingData.template?.setLogoUrl(organizationDetails?.appIconUrl)
        sharingData.template?.setOrgName(organizationDetails?.orgName)

        // themeColor must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException. It recolors tvOrgName and tvAppNameSubtitle, which are the
        // template 1 views; templates 2 and 3 use their own ids and are not touched here.
        sharingData.themeColor?.let { themeColor ->
            findViewById<TextView>(R.id.tvOrgName).setTextColor(Color.parseColor(themeColor))
            findViewById<TextView>(R.id.tvAppNameSubtitle).setTextColor(Color.parseColor(themeColor))
        }

        //Main image bind
        if (sharingData.mainImageUrl != null) {
            findViewById<ImageView>(R.id.ivMainContentImage).makeVisible()
            // The same imageSize value is used for height and width, so a set size gives a square
            // image, in layout-param pixels.
            val lp = findViewById<ImageView>(R.id.ivMainContentImage).layoutParams
            // When imageSize is null, the layout's own size is kept.
            lp.height = sharingData.imageSize?.toInt() ?: lp.height
            lp.width = sharingData.imageSize?.toInt() ?: lp.width
            sharingData.mainImageUrl?.let { mainImageUrl -> loadImage(findViewById<ImageView>(R.id.ivMainContentImage), mainImageUrl) }
        } else { // check for template
            val appTemplates = sharingData.template
            val templateType = appTemplates?.templateType

            // A main image takes precedence over any template. A template is bound only when both
            // it and its templateType are present. An unknown type, for example "template_type_4",
            // only shows a toast and makes no template view visible.
            if (appTemplates != null && templateType != null) {
                when (templateType) {
                    "template_type_1" -> {
                        bindTemplateType1(appTemplates)
                    }
                    "template_type_2" -> {
                        bindTemplateType2(appTemplates)
                    }
                    "template_type_3" -> {
                        bindTemplateType3(appTemplates)
                    }
                    else -> {
                        Toast.makeText(context, "Not a valid template.", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(context, "Not a valid template.", Toast.LENGTH_SHORT).show()
            }
        }

        //title card bind
        sharingData.title?.let { title ->
            findViewById<TextView>(R.id.tvTitle).makeVisible()
            findViewById<TextView>(R.id.tvTitle).text = title
        }

        //description card bind
        sharingData.description?.let { description ->
            findViewById<TextView>(R.id.tvDescription).makeVisible()
            findViewById<TextView>(R.id.tvDescription).text = description
        }

        //emblems setup & binding
        //WhatsApp button
        sharingData.whatsAppCta?.let { whatsAppEmblem ->
            // make visible the layout
            findViewById<ConstraintLayout>(R.id.cta1).makeVisible()
            // bind text
            findViewById<TextView>(R.id.tvWhatsAppShare).text = whatsAppEmblem.text
            // bind text color
            findViewById<TextView>(R.id.tvWhatsAppShare).setTextColor(Color.parseColor(whatsAppEmblem.textColor))
            // load icon
            loadImage(findViewById<ImageView>(R.id.ivWhatsAppIcon), whatsAppEmblem.iconUrl)
            // set background tint and stroke
            tintBackground(findViewById<ConstraintLayout>(R.id.cta1), whatsAppEmblem.bgColor, whatsAppEmblem.borderColor)
            // set click listener
            findViewById<ConstraintLayout>(R.id.cta1).setOnClickListener {
                // Each click handler builds the share image from the card at click time, not at
                // bind time, so the snapshot includes images that finished loading after binding.
                onWhatsAppClicked()
            }
        }

        //Download image button
        sharingData.downloadCta?.let { downloadEmblem ->
            // make visible the layout
            findViewById<ConstraintLayout>(R.id.cta2).makeVisible()
            // bind text
            findViewById<TextView>(R.id.tvDownload).text = downloadEmblem.text
            // bind text color
            findViewById<TextView>(R.id.tvDownload).setTextColor(Color.parseColor(downloadEmblem.textColor))
            // load icon
            loadImage(findViewById<ImageView>(R.id.ivDownloadIcon), downloadEmblem.iconUrl)
            // set background tint and stroke
            tintBackground(findViewById<ConstraintLayout>(R.id.cta2), downloadEmblem.bgColor, downloadEmblem.borderColor)
            // set click listener
            findViewById<ConstraintLayout>(R.id.cta2).setOnClickListener {
                onDownloadClicked()
            }
        }

        //Share using other apps button
        sharingData.shareCta?.let { shareEmblem ->
            // make visible the layout
            findViewById<ConstraintLayout>(R.id.cta3).makeVisible()
            // load icon
            loadImage(findViewById<ImageView>(R.id.ivShare), shareEmblem.iconUrl)
            // set background tint and stroke
            tintBackground(findViewById<ConstraintLayout>(R.id.cta3), shareEmblem.bgColor, shareEmblem.borderColor)
            // bind and make visible text
            shareEmblem.text?.let { shareText ->
                findViewById<TextView>(R.id.tvShare).makeVisible()
                findViewById<TextView>(R.id.tvShare).text = shareText

                //adjust width
                if (sharingData.downloadCta == null) {
                    // The width is set to 0 only when there is no download button and the share
                    // text is shown. A width of 0 takes effect only when the parent sizes this
                    // child by its constraints.
                    findViewById<ConstraintLayout>(R.id.cta3).layoutParams.width = 0
                }
            }
            // set click listener
            findViewById<ConstraintLayout>(R.id.cta3).setOnClickListener {
                onShareOtherClicked()
            }
        }
    }

    /**
     * Template 1 shows background and front images, two titles, org name, app name and logo;
     * textColor recolors only the first title. bindContent calls setOrgName and setLogoUrl on this
     * template before it is bound.
     */
    private fun bindTemplateType1(appTemplateData: TemplateData) {
        findViewById<ConstraintLayout>(R.id.clTemplateType1).makeVisible()
        //set background image
        appTemplateData.bgImageUrl?.let { url ->
           loadImage(findViewById<ImageView>(R.id.bgImage), url)
        }
        //set front image
        appTemplateData.frontImageUrl?.let { url ->
            loadImage(findViewById<ImageView>(R.id.frontImage), url)
        }
        //set text color
        appTemplateData.textColor?.let { colorCode ->
            findViewById<TextView>(R.id.tvTitle1).setTextColor(Color.parseColor(colorCode))
        }
        appTemplateData.title1?.let { tvTitle1 ->
            findViewById<TextView>(R.id.tvTitle1).text = tvTitle1
        }
        appTemplateData.title2?.let { tvTitle2 ->
            findViewById<TextView>(R.id.tvTitle2).text = tvTitle2
        }
        appTemplateData.orgName?.let { tvOrgName ->
            findViewById<TextView>(R.id.tvOrgName).text = tvOrgName
        }
        appTemplateData.appName?.let { tvAppName ->
            findViewById<TextView>(R.id.tvAppNameSubtitle).text = tvAppName
        }
        appTemplateData.logoUrl?.let { url ->
            loadImage(findViewById<ImageView>(R.id.ivLogo), url)
        }
    }

    /**
     * Same fields as template 1, bound to the Type2 views, except that textColor recolors both
     * titles.
     */
    private fun bindTemplateType2(appTemplateData: TemplateData) {
        findViewById<ConstraintLayout>(R.id.clTemplateType2).makeVisible()
        //set background image
        appTemplateData.bgImageUrl?.let { url ->
            loadImage(findViewById<ImageView>(R.id.bgImageType2), url)
        }
        //set front image
        appTemplateData.frontImageUrl?.let { url ->
            loadImage(findViewById<ImageView>(R.id.frontImageType2), url)
        }
        //set text color
        appTemplateData.textColor?.let { colorCode ->
            findViewById<TextView>(R.id.tvTitle1Type2).setTextColor(Color.parseColor(colorCode))
            findViewById<TextView>(R.id.tvTitle2Type2).setTextColor(Color.parseColor(colorCode))
        }
        appTemplateData.title1?.let { tvTitle1 ->
            findViewById<TextView>(R.id.tvTitle1Type2).text = tvTitle1
        }
        appTemplateData.title2?.let { tvTitle2 ->
            findViewById<TextView>(R.id.tvTitle2Type2).text = tvTitle2
        }
        appTemplateData.orgName?.let { tvOrgName ->
            findViewById<TextView>(R.id.tvOrgNameType2).text = tvOrgName
        }
        appTemplateData.appName?.let { tvAppName ->
            findViewById<TextView>(R.id.tvAppNameSubtitleType2).text = tvAppName
        }
        appTemplateData.logoUrl?.let { url ->
            loadImage(findViewById<ImageView>(R.id.ivLogoType2), url)
        }
    }

    /**
     * Template 3 has no front image. It shows six titles plus maxMarks, and textColor recolors
     * only titles 2, 4 and 6.
     */
    private fun bindTemplateType3(appTemplateData: TemplateData) {
        findViewById<ConstraintLayout>(R.id.clTemplateType3).makeVisible()
        //set background image
        appTemplateData.bgImageUrl?.let { url ->
            loadImage(findViewById<ImageView>(R.id.bgImageType3), url)
        }

        appTemplateData.textColor?.let { colorCode ->
            findViewById<TextView>(R.id.tvTitle2Type3).setTextColor(Color.parseColor(colorCode))
            findViewById<TextView>(R.id.tvTitle4Type3).setTextColor(Color.parseColor(colorCode))
            findViewById<TextView>(R.id.tvTitle6Type3).setTextColor(Color.parseColor(colorCode))
        }

        appTemplateData.title1?.let { title ->
            findViewById<TextView>(R.id.tvTitle1Type3).text = title
        }

        appTemplateData.title2?.let { title ->
            findViewById<TextView>(R.id.tvTitle2Type3).text = title
        }

        appTemplateData.title3?.let { title ->
            findViewById<TextView>(R.id.tvTitle3Type3).text = title
        }

        appTemplateData.title4?.let { title ->
            findViewById<TextView>(R.id.tvTitle4Type3).text = title
        }

        appTemplateData.title5?.let { title ->
            findViewById<TextView>(R.id.tvTitle5Type3).text = title
        }

        appTemplateData.title6?.let { title ->
            findViewById<TextView>(R.id.tvTitle6Type3).text = title
        }

        appTemplateData.maxMarks?.let { maxMarks ->
            findViewById<TextView>(R.id.tvMaxMarks).text = maxMarks
        }

        appTemplateData.orgName?.let { tvOrgName ->
            findViewById<TextView>(R.id.tvOrgNameType3).text = tvOrgName
        }

        appTemplateData.appName?.let { tvAppName ->
            findViewById<TextView>(R.id.tvAppNameSubtitleType3).text = tvAppName
        }

        appTemplateData.logoUrl?.let { url ->
            loadImage(findViewById<ImageView>(R.id.ivLogoType3), url)
        }
    }

    /**
     * A null url leaves the view unchanged. Otherwise Glide loads the image asynchronously, so it
     * can appear after the sheet is already shown.
     */
    private fun loadImage(imageView: ImageView, url: String?) {
        if (url != null) {
            Glide.with(context).load(url).into(imageView)
        }
    }

    private fun onWhatsAppClicked() {
        // The non-video event name ends with a space. trackEvent compares against that exact
        // string to leave out the App Name property, so the two must change together.
        if (sharingData.tracking?.action == "SHARE_VIDEO_ACTION")
            trackEvent("Share on whatsapp video click")
        else trackEvent("Share on whatsapp click ")
        // The image is saved before its URI is built, so the shared file shows the card as it
        // looks at click time. The sheet dismisses only when a URI is returned, and the deeplink
        // router runs afterwards whether or not sharing started.
        saveCacheImage()
        val deeplinkModel: DeeplinkModel = DeeplinkModel()
        val imageUri = getCacheImageUri()
        imageUri?.let {
            shareToWhatsApp(it, sharingData.shareText)
            dismiss()
        }
        DeeplinkRouter.handleDeeplink(context, deeplinkModel)
    }

    /**
     * Same flow as WhatsApp sharing, but through the system chooser and with no deeplink handling
     * afterwards.
     */
    private fun onShareOtherClicked() {
        if (sharingData.tracking?.action == "SHARE_VIDEO_ACTION")
            trackEvent("Share via other app video click")
        else trackEvent("Share via other apps click")
        saveCacheImage()
        val imageUri = getCacheImageUri()
        imageUri?.let {
            shareViaChooser(it, sharingData.shareText)
            dismiss()
        }
    }

    private fun onDownloadClicked() {
        trackEvent("Download image click")
        val deeplinkModel: DeeplinkModel = DeeplinkModel()
        // Permission is read before downloadImage, which requests it when it is missing. The sheet
        // is dismissed only when the download was attempted with permission; otherwise it stays
        // open.
        val permissionGranted = callback?.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true
        downloadImage()
        if (permissionGranted) dismiss()
        DeeplinkRouter.handleDeeplink(context, deeplinkModel)
    }

    private fun shareViaChooser(imageUri: Uri, shareMessage: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The read flag lets the receiving app open the content URI. FileProvider reports the MIME
        // type from the file extension, here that of image.png.
        intent.setDataAndType(imageUri, context.contentResolver.getType(imageUri))
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_app)))
    }

    private fun shareToWhatsApp(imageUri: Uri, shareMessage: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(imageUri, context.contentResolver.getType(imageUri))
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        // setPackage restricts the intent to WhatsApp. When no matching app is installed,
        // startActivity throws ActivityNotFoundException, and ShareHelper is then given only the
        // message, without the image URI.
        intent.setPackage("com.whatsapp")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ShareHelper.instance.shareMessage(shareMessage, context)
        }
    }

    private fun tintBackground(view: View, mainColor: String?, borderColor: String?) {
        // mutate gives this view its own drawable state, so tinting does not change other views
        // that share the same background resource. The background must be a GradientDrawable or
        // the cast throws. The stroke is 1 pixel wide, and a null color leaves that part as the
        // layout defines it.
        val drawable = view.background.mutate() as GradientDrawable
        mainColor?.let {
            drawable.setColor(Color.parseColor(it))
        }
        borderColor?.let { drawable.setStroke(1, Color.parseColor(it)) }
    }

    private fun downloadImage() {
        // Without the permission, this only asks the host to request whatever checkPermissions
        // returns, using request code 345; the host's result handling decides what follows.
        if (callback?.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
            context.getString(R.string.downloading).apply {
                callback?.showMessage(this)
            }
            try {
                val downloadsPath = AttachmentFileManager.getDownloadsPath(context)
                // A null downloads path skips writing, so no completion or failure message follows
                // the "downloading" one.
                if (downloadsPath != null) {
                    // The file name is the current time in milliseconds, so each download creates
                    // a new file instead of overwriting an earlier one.
                    val imageLocation = "$downloadsPath/${System.currentTimeMillis()}.png"

                    // captures image
                    val outputStream = FileOutputStream(imageLocation)
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    captureView(findViewById<CardView>(R.id.cvContent)).compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.close()

                    // completion message
                    context.getString(R.string.download_completed).apply {
                        callback?.showMessage(this)
                    }

                    val imageFile = File(imageLocation)
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(imageFile)
                    context.sendBroadcast(intent)
                }
            } catch (e: IOException) {
                // Only IOException is caught here, for example when the file cannot be created;
                // the user then sees the failure message.
                e.printStackTrace()
                context.getString(R.string.download_failed).apply {
                    callback?.showMessage(this)
                }
            }
        } else {
            callback?.checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.let {
                callback?.requestPermissions(
                        345,
                        *it)
            }
        }
    }

    private fun saveCacheImage() {
        try {
            // File(cacheDir, ".") refers to the cache directory itself, so the image is written to
            // cacheDir/image.png.
            val cachePath = File(context.cacheDir, ".")
            cachePath.mkdirs() // don't forget to make the directory
            val stream = FileOutputStream("$cachePath/image.png") // overwrites this image every time
            val cardView = findViewById<CardView>(R.id.cvContent)
            captureView(cardView).compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun getCacheImageUri(): Uri? {
        val cachePath = File(context.cacheDir, ".")
        val newFile = File(cachePath, "image.png")
        // Builds a content URI for the fixed cache file, whether or not saveCacheImage succeeded.
        // getUriForFile throws IllegalArgumentException if the provider with this authority has no
        // path that covers the cache directory.
        return FileProvider.getUriForFile(context, context.resources.getString(R.string.provider_authority), newFile)
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. When both sizes are above zero, the view is
     * first measured to those dp sizes; callers here pass neither, so the view is laid out at its
     * last measured size. A view measured at 0 by 0 falls back to a 420 by 420 pixel bitmap.
     */
    private fun captureView(view: View, heightNeeded: Int = 0, widthNeeded: Int = 0): Bitmap {
        if (heightNeeded > 0 && widthNeeded > 0) {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(MediaSaver.dpToPx(heightNeeded), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(MediaSaver.dpToPx(widthNeeded), View.MeasureSpec.EXACTLY))
        }
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val returnedBitmap = Bitmap.createBitmap(if (view.measuredWidth > 0) view.measuredWidth else 420, if (view.measuredHeight > 0) view.measuredHeight else 420, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val background = view.background
        background?.draw(canvas)
        view.draw(canvas)
        return returnedBitmap
    }

    override fun onStart() {
        super.onStart()
        // A BottomSheetDialog can open collapsed, showing only part of the card; switching to
        // EXPANDED on start shows the full content without a drag.
        if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Exceptions of any kind are caught and logged, so a tracking failure never stops the share or
     * download that follows. Example: a non-video WhatsApp click sends ACTION plus Feature Name
     * and Achieved Number, each when present, but never App Name; a download click also sends App
     * Name when the template's orgName is set.
     */
    private fun trackEvent(action: String) {
        try {
            val extras = HashMap<String, Any>()
            extras["ACTION"] = action
            // For video sharing, the tracking properties are merged wholesale. Other actions get a
            // feature name, an achieved number and an app name instead.
            if (sharingData.tracking?.action == "SHARE_VIDEO_ACTION") {
                sharingData.tracking?.properties?.let {
                    // putAll runs after ACTION is set, so a properties entry with the key ACTION
                    // replaces the click action.
                    extras.putAll(it)
                }
            } else {
                sharingData.tracking?.action?.let{
                    extras["Feature Name"] = it
                }
                sharingData.template?.title1?.let{
                    extras["Achieved Number"] = it
                }
                if (action != "Share on whatsapp click "){
                    sharingData.template?.orgName?.let{
                        extras["App Name"] = it
                    }
                }
            }
            ShareAnalytics.trackShare(extras, context)
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }
}
