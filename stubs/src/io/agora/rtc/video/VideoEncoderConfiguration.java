// Stand-in for Agora RTC's io.agora.rtc.video.VideoEncoderConfiguration: the encoder's video dimensions and their named presets.
package io.agora.rtc.video;

/**
 * Only dimensions are kept in this stub, whereas the library's configuration also carries frame
 * rate, bitrate and orientation mode.
 */
public class VideoEncoderConfiguration {
    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240);
    public static final VideoDimensions VD_480x360 = new VideoDimensions(480, 360);
    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);
    public static final VideoDimensions VD_640x480 = new VideoDimensions(640, 480);
    public static final VideoDimensions VD_1280x720 = new VideoDimensions(1280, 720);

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
