// Stand-in for the JW Player SDK's mime type table: maps a source type or file extension to a stream format.
package app.player.core.models.mime;

import java.util.Locale;

import app.player.core.models.sources.SourceType;

public final class MimeTypes {
    private MimeTypes() {
    }

    /** Null for an unknown or missing type. */
    public static SourceType toType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        switch (mimeType.toLowerCase(Locale.US)) {
            case "hls":
            case "m3u8":
            case "application/vnd.apple.mpegurl":
            case "application/x-mpegurl":
                return SourceType.HLS;
            case "dash":
            case "mpd":
            case "application/dash+xml":
                return SourceType.DASH;
            case "ism":
            case "application/vnd.ms-sstr+xml":
                return SourceType.SMOOTH_STREAMING;
            case "mp4":
            case "video/mp4":
            case "webm":
            case "video/webm":
            case "aac":
            case "audio/aac":
            case "mp3":
            case "audio/mpeg":
            case "m4a":
            case "audio/mp4":
                return SourceType.PROGRESSIVE;
            default:
                return null;
        }
    }

    public static SourceType typeOfFile(String file) {
        String path = file.split("[?#]", 2)[0];
        int dot = path.lastIndexOf('.');
        return dot < 0 ? null : toType(path.substring(dot + 1));
    }

    /**
     * The content type preparePlayer2 takes: 0 SmoothStreaming, 1 DASH, 2 HLS, 3 progressive, and
     * -1 (detect from the URL) for an unknown type.
     */
    public static int toSourceType(String mimeType) {
        SourceType type = toType(mimeType);
        if (type == null) {
            return -1;
        }
        switch (type) {
            case SMOOTH_STREAMING:
                return 0;
            case DASH:
                return 1;
            case HLS:
                return 2;
            default:
                return 3;
        }
    }
}
