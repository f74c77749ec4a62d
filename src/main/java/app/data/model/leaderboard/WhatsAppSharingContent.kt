/*
 * Pairs an optional bitmap with an optional share link; either may be null.
 */
package app.data.model.leaderboard

import android.graphics.Bitmap

data class WhatsAppSharingContent(val bitmap: Bitmap?, val shareLink: String?)
