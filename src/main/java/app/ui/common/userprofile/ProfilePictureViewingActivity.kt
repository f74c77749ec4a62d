/*
 * Full-size profile photo: shows the name from the USER_NAME extra and passes the
 * USER_PROFILE_IMAGE extra, together with that name, to ViewUtils.setProfileImage.
 */
package app.ui.common.userprofile

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chat.enums.ViewUtils
import co.thanos.ykzsw.R

/**
 * A user's profile photo, full size, under the user's name.
 */
class ProfilePictureViewingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_picture_viewing)
        // The keys are literal strings with no constants, and a missing extra gives null.
        val name = intent.getStringExtra("USER_NAME")
        findViewById<TextView>(R.id.tv_user_name).text = name
        ViewUtils.setProfileImage(findViewById<ImageView>(R.id.iv_profile_picture),
            intent.getStringExtra("USER_PROFILE_IMAGE"), name)
    }
}
