/*
 * Holds shared video settings for the Agora engine as static fields visible to Java: encoder
 * resolutions in ascending size from 320x240 to 1280x720, three quality level values, and one
 * preset of beauty options.
 */
package app.live.chat

import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoEncoderConfiguration

class AgoraConfig {
    companion object {
        @JvmStatic
        val videoDimensions = arrayOf(
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VideoDimensions(960, 540),
            VideoEncoderConfiguration.VD_1280x720
        )

        @JvmStatic
        val qualityLevels = intArrayOf(0, 1, 2)

        @JvmStatic
        val beautyOptions = BeautyOptions(
            1,
            0.7f,
            0.5f,
            0.1f
        )
    }
}
