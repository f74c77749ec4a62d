/*
 * Shows the user's own videos in a list and handles deleting, sharing and downloading them. The
 * list comes from an activity-scoped VideoTemplatesListViewModel whose LiveData feeds
 * handleVideosResult, which switches between the list and an empty layout. Swipe-to-refresh and a
 * finished delete both ask the view model to fetch again. Adapter callbacks lead into deleteVideo,
 * shareVideo and downloadWithPermissionCheck. Sharing looks for a downloaded file first; if there
 * is none, it downloads the file through DownloadDialog, shares once the download succeeds, and
 * retries a reported name clash under a new file name built from a per-title count kept in the
 * view model.
 */
package app.grow.myvideos

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.enums.AttachmentFileManager
import app.databinding.FragmentMyVideosBinding
import app.dialog.DownloadDialog
import app.dialog.MessageDialog
import app.grow.templates.adapters.MyVideosAdapter
import app.grow.videos.util.VideoTemplateUtils
import app.grow.videos.viewmodel.VideoTemplatesListViewModel
import app.ui.base.BaseFragment
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.common.util.getVisibility
import app.data.model.grow.videos.MyVideosTemplatesModel
import co.thanos.ykzsw.R
import java.io.File

class MyVideosFragment : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView; getBinding throws a NullPointerException
     * outside that window.
     */
    private var binding: FragmentMyVideosBinding? = null
    private val getBinding: FragmentMyVideosBinding
        get() = binding!!

    private var adapter: MyVideosAdapter? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VideoTemplatesListViewModel

    companion object {

        /**
         * Returns a fragment carrying an empty arguments bundle.
         */
        fun newInstance(): MyVideosFragment {
            MyVideosFragment()
            val args = Bundle()

            val fragment = MyVideosFragment()
            fragment.arguments = args

            return fragment

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentMyVideosBinding.inflate(layoutInflater, container, false)

        // Runs before the view model lookup below, which reads vmFactory.
        setupInjection(getBinding.root)

        //Obtain the viewmodel at activity level
        activity?.let {
            // The view model outlives this fragment's view, and other fragments of the same
            // activity get the same instance.
            viewModel = ViewModelProvider(it, vmFactory)[VideoTemplatesListViewModel::class.java]
        } ?: run {
            // A fragment with no activity fails here instead of leaving viewModel uninitialized.
            throw Exception("Invalid Activity")
        }

        //Setup observers
        observeVideos()


        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun bindViews(view: View) {

        adapter = MyVideosAdapter()
        // A publish change passes its published flag to shareVideo as the WhatsApp choice. A plain
        // share only downloads, passing a null flag so no share follows the download.
        adapter?.setVideoOptionsListener(object : MyVideosAdapter.VideoOptionsListener {

            override fun onVideoDeleted(videoId: String) {
                deleteVideo(videoId)
            }

            override fun onVideoPublishChanged(published: Boolean, videoTitle: String?, downloadUrl: String?, description: String?) {
                shareVideo(published, videoTitle, downloadUrl, description)
            }

            override fun onVideoShared(videoTitle: String?, downloadUrl: String?, description: String?) {
                downloadWithPermissionCheck(null, videoTitle, downloadUrl, description)
            }

        })
        getBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        getBinding.recyclerView.adapter = adapter

        getBinding.swipeRefresh.setOnRefreshListener {
            refreshVideos()
        } }

    /**
     * The spinner is set first and its value is passed on, so fetchMyVideos always receives true
     * here, while the reload after a delete passes false.
     */
    private fun refreshVideos() {
        getBinding.swipeRefresh.isRefreshing = true
        viewModel.fetchMyVideos(getBinding.swipeRefresh.isRefreshing)
    }

    /**
     * Nothing is deleted until the user confirms. On confirm, the delete observer is attached
     * before the request is issued so the statuses it posts reach handleDeleteResult.
     */
    fun deleteVideo(videoId: String) {
        val messageListener = object : MessageDialog.MessageListener {
            override fun onDone(reason: Int) {
                observeDeleteResult()
                viewModel.deleteVideoTemplate(videoId)
            }

            override fun onCancel(reason: Int) {
            }
        }
        MessageDialog(
            requireContext(), 5, R.drawable.ic_delete_dialog,
            resources.getString(R.string.delete_video), resources.getString(R.string.delete_video_msg),
            resources.getString(R.string.delete_caps), messageListener, false, "", true
        ).show()

    }

    private fun observeVideos() {
        // Tied to viewLifecycleOwner, so the observer goes away with the view and each new view
        // registers its own.
        viewModel.getMyVideosResult().observe(viewLifecycleOwner) { resource ->
            handleVideosResult(resource)
        }
    }

    private fun handleVideosResult(resource: Resource<MyVideosTemplatesModel>) {
        when (resource.status) {
            ResourceStatus.LOADING -> {
                showProgress()
            }
            ResourceStatus.SUCCESS -> {
                // A null model, a null list or a list with zero items all show the empty layout
                // instead of the list; every SUCCESS stops the refresh spinner.
                val videos = resource.data?.list?.myVideosList
                if (!videos.isNullOrEmpty()) {
                    setEmptyState(false)
                    adapter?.setVideos(videos)
                } else {
                    setEmptyState(true)
                }
                getBinding.swipeRefresh.isRefreshing = false
                hideProgress()
            }
            // An error shows the empty layout and hides the list; other statuses are ignored.
            ResourceStatus.ERROR -> {
                setEmptyState(true)
                getBinding.emptyLayout.root.isVisible = true
                getBinding.swipeRefresh.isRefreshing = false
                hideProgress()
            }

            else -> {
                //Ignore
            }
        }
    }

    /**
     * Keeps a single delete observer per fragment instance, so a second delete does not add
     * another observer that would handle each status twice.
     */
    private var deleteResultObserved = false

    private fun observeDeleteResult() {
        if (deleteResultObserved) return
        deleteResultObserved = true
        // Uses the fragment's own lifecycle, so the registration lasts as long as the fragment
        // instance, matching the flag above.
        viewModel.getDeleteResult().observe(this, Observer { resource ->
            handleDeleteResult(resource)
        })
    }

    private fun handleDeleteResult(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> {
                showProgress()
            }
            ResourceStatus.SUCCESS -> {
                hideProgress()
                showToast(resources.getString(R.string.video_deleted))
                // Reloads the list so the deleted video disappears.
                viewModel.fetchMyVideos(false)
                getBinding.swipeRefresh.isRefreshing = false

            }
            ResourceStatus.ERROR -> {
                hideProgress()
                onError(resource.error?.localizedMessage)
                getBinding.swipeRefresh.isRefreshing = false
            }
            else -> {
            }
        }
    }

    /**
     * The two views always get opposite arguments: true shows the empty layout and hides the list,
     * false does the reverse.
     */
    private fun setEmptyState(show: Boolean) {
        getBinding.emptyLayout.root.visibility = getVisibility(show)
        getBinding.recyclerView.visibility = getVisibility(show.not())
    }

    /**
     * A null showWhatsapp means download only; a non-null value makes a successful download share
     * the file. Without the permission this only requests it and does not itself start the
     * download.
     */
    private fun downloadWithPermissionCheck(showWhatsapp: Boolean?, videoTitle: String?, downloadUrl: String?, description: String?) {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadVideo(showWhatsapp, videoTitle, downloadUrl, description)
        } else {
            // 345 is the request code for the storage permission
            askPermissions(345, *viewModel.getPermissionEnums(Manifest.permission.WRITE_EXTERNAL_STORAGE))

        }
    }

    private fun shareVideo(
        shareWhatsApp: Boolean,
        title: String?,
        shareUrl: String?,
        description: String?
    ) {
        // Both title and URL are needed to locate or fetch the file; otherwise only a debug line
        // is logged.
        if (title != null && shareUrl != null) {
            //This might be a repeat share request, clicks on share button, let's see if the file exists first
            val videoFile: File?
            if (viewModel.getVideoViewCount(title) == 0) {
                videoFile =
                    AttachmentFileManager.getMarketingVideoFile(requireContext(), title)
            } else {
                videoFile =
                    AttachmentFileManager.getMarketingVideoFile(
                        requireContext(),
                        VideoTemplateUtils.buildVideoFileName(
                            title,
                            viewModel.getVideoViewCount(title)
                        )
                    )
            }
            if (videoFile != null && videoFile.exists()) {
                // Wraps the file in a content URI under provider_authority.
                // FLAG_GRANT_READ_URI_PERMISSION below lets the receiving app read it, and the
                // MIME type comes from the content resolver.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    resources.getString(R.string.provider_authority),
                    videoFile
                )
                if (uri != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(
                        uri,
                        requireContext().contentResolver.getType(uri)
                    )
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.putExtra(Intent.EXTRA_TEXT, description)
                    // Pins the intent to WhatsApp; if no app handles it, startActivity throws
                    // ActivityNotFoundException, which is caught below and nothing is shown.
                    if (shareWhatsApp) {
                        intent.setPackage("com.whatsapp")
                    }
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        //There was no app to handle our intent
                    }
                }

            } else {
                //File doesn't exist, so start downloading the video from network
                downloadWithPermissionCheck(shareWhatsApp, title, shareUrl, description)
            }
        } else {
            Log.d(
                "GrowVideoPlayActivity",
                "downloadAndShare: Either Video title or download url was null for video"
            )
        }

    }

    /**
     * retryCount counts the attempts made after name clashes; callers start at 0.
     */
    private fun downloadVideo(showWhatsApp: Boolean?, videoTitle: String?, downloadUrl: String?, description: String?, retryCount: Int = 0) {
        if (videoTitle != null && downloadUrl != null) {
            //This might be a repeat download request, clicks on download button, let's see if the file exists first
            var videoFile: File? = null;
            if (viewModel.getVideoViewCount(videoTitle) == 0) {
                videoFile = AttachmentFileManager.getMarketingVideoFile(requireContext(), videoTitle)
            } else {
                videoFile = AttachmentFileManager.getMarketingVideoFile(
                    requireContext(),
                    VideoTemplateUtils.buildVideoFileName(videoTitle, viewModel.getVideoViewCount(videoTitle))
                )
            }
            if (videoFile != null && videoFile.exists()) {
                showToast(getString(R.string.video_already_downloaded))
            } else {
                // The name given to the dialog uses the same count rule as the lookup above, so a
                // retry after incrementVideoCount writes to a new name.
                val downloadDialog = DownloadDialog.create(
                    requireContext(),
                    if (viewModel.getVideoViewCount(videoTitle) == 0) videoTitle
                    else VideoTemplateUtils.buildVideoFileName(videoTitle, viewModel.getVideoViewCount(videoTitle)),
                    downloadUrl,
                    object : DownloadDialog.DownloadListener {
                        override fun onCancel() {
                        }

                        override fun onSuccess(file: File) {
                            showToast(getString(R.string.video_downloaded))
                            // Only a download started from a share request goes on to share.
                            showWhatsApp?.let {
                                shareVideo(showWhatsApp, videoTitle, downloadUrl, description)
                            }
                        }

                        override fun onError(message: String?, statusCode: Int) {
                            if (statusCode == 1001) { //Retry under a new file name
                                // Attempts at retryCount 0, 1 and 2 each bump the count and retry.
                                // The attempt at 3 shows the message, so at most four attempts are
                                // made for one request.
                                if (retryCount < 3) {
                                    viewModel.incrementVideoCount(videoTitle)
                                    downloadVideo(
                                        showWhatsApp,
                                        videoTitle,
                                        downloadUrl,
                                        description,
                                        retryCount + 1
                                    )
                                } else {
                                    message?.let { showToast(it) }
                                }
                            } else {
                                message?.let { showToast(it) }
                            }
                        }
                    }
                )
                downloadDialog.show()
            }
        }
    }

    /**
     * The root view is passed on as a ViewGroup, or as null if it is not one.
     */
    private fun setupInjection(view: View) {
        createActivityComponent().inject(this)
        setParentView2(view as? ViewGroup)
    }

}
