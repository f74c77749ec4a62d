/*
 * Hosts a leaderboard fragment picked from the launch extras, and shows the share button only
 * while the fragment reports through onFilterChanged that both of its flags hold. On a fresh start
 * the fragment is built and committed at once. After recreation the fragment already in the
 * container is looked up instead. A share asks the fragment for its link and optional bitmap,
 * writes the bitmap to a cache file and sends both through a chooser.
 */
package app.ui.tutor.testdetails.leaderboard

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import app.leaderboard.LeaderboardFragment
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import java.io.File
import java.io.FileOutputStream

/**
 * A test's leaderboard, for one batch or the whole institute; once it has a share link, the top of
 * the list can be shared as an image with the link.
 */
class LeaderboardActivity : BaseActivity(), LeaderboardFragment.FilterChangeListener {

    /**
     * Assigned on both branches of onCreate, so share() can use it after onCreate returns.
     */
    lateinit var leaderboardFragment: LeaderboardFragment
    lateinit var shareButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leaderboard)
        shareButton = findViewById(R.id.b_share)
        shareButton.setOnClickListener { share() }

        if (savedInstanceState == null) {
            val type = intent.getStringExtra(PARAM_TYPE_VIEW) ?: TYPE_INSTITUTE
            val testId = intent.getIntExtra(PARAM_TEST_ID, -1)
            val batchTestId = intent.getIntExtra(PARAM_BATCH_TEST_ID, -1)
            // A batch test id of -1, the default when the extra is absent, builds the fragment
            // from the test alone; any other value also passes the batch test id.
            leaderboardFragment = if (batchTestId == -1) LeaderboardFragment.newInstance(type, testId)
            else LeaderboardFragment.newInstanceWithBatchTest(type, testId, batchTestId)
            // commitNow runs the transaction before onCreate goes on, instead of queuing it.
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, leaderboardFragment).commitNow()
        } else {
            // The fragment manager restores the fragment after recreation, so it is looked up
            // rather than rebuilt, and its restored state is kept.
            leaderboardFragment = supportFragmentManager.findFragmentById(R.id.fl_container) as LeaderboardFragment
        }
    }

    override fun onFilterChanged(req: Boolean, contentShow: Boolean) {
        // Both flags must be true. For example, req true with contentShow false hides the button,
        // and GONE also frees its space.
        shareButton.visibility = if (req && contentShow) View.VISIBLE else View.GONE
    }

    private fun share() {
        val content = leaderboardFragment.getSharingContent()
        // Starts as a plain-text share of the link; the type changes below once an image is
        // attached.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content.shareLink)
        content.bitmap?.let { bitmap ->
            val file = File(cacheDir, "leaderboard.png")
            // The same file name is reused, so each share overwrites the last image; use closes
            // the stream even if compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The receiving app reads the image through the FileProvider content URI, which needs
            // the read grant; the authority must match the provider declared for the app.
            send.setType("image/png").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.provider_authority), file))
        }
        startActivity(Intent.createChooser(send, getString(R.string.leaderboard_share)))
    }

    companion object {
        const val PARAM_TYPE_VIEW = "PARAM_TYPE_VIEW"
        const val PARAM_TEST_ID = "PARAM_TEST_ID"
        const val PARAM_BATCH_TEST_ID = "PARAM_BATCH_TEST_ID"
        const val TYPE_INSTITUTE = "INSTITUTE"
    }
}
