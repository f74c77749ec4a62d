// Stand-in for the JW Player SDK's QualityLevel model: one rendition (size, bitrate, track index), ordered by bitrate.
package app.player.core.models.quality;

import org.json.JSONException;
import org.json.JSONObject;

import player.utils.JsonConvertible;

public final class QualityLevel implements Comparable<QualityLevel>, JsonConvertible {
    private final String label;
    private final int width;
    private final int height;
    private final int bitrate;
    private int trackIndex;

    public QualityLevel(String label, int width, int height, int bitrate) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    /** Auto (bitrate -1) sorts below every real level; equal bitrates fall back to height. */
    @Override
    public int compareTo(QualityLevel other) {
        if (bitrate != other.bitrate) {
            return Integer.compare(bitrate, other.bitrate);
        }
        return Integer.compare(height, other.height);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("label", label);
            json.put("width", width);
            json.put("height", height);
            json.put("bitrate", bitrate);
            json.put("playlistPosition", trackIndex);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
