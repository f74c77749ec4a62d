// Stand-in for the JW Player SDK's native track handler: builds the quality, audio and caption lists of a player and applies selections.
package app.player.core.engine;

import com.google.android.exoplayer2.Format;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ads.data.item.AdItem;
import app.player.bridge.PlayerControl;
import app.player.core.models.audio.AudioTrack;
import app.player.core.models.quality.QualityLevel;
import app.player.core.playback.ProviderListener;
import player.utils.JsonConvertible;

public final class TrackHandler {
    /** Track types as the player reports them: 0 video, 1 audio, 2 text. */
    public PlayerControl player;
    public final ProviderListener listener;
    public final String providerId;
    public final int[] selectedTracks = {-1, -1, -1};
    public final LinkedList<QualityLevel> qualityLevels = new LinkedList<>();
    public final LinkedList<AudioTrack> audioTracks = new LinkedList<>();
    /** Side-loaded caption tracks of the current item. */
    public List<AdItem> captionSources = new ArrayList<>();
    /** The caption menu: "Off" first, then side-loaded tracks, then the stream's text tracks. */
    public final List<AdItem> captionEntries = new ArrayList<>();
    public int currentCaptionIndex;
    public int selectedSubtitleIndex = -1;
    public int defaultSubtitleIndex = -1;
    public boolean tracksInitialized;
    public boolean embeddedCaptionsHandled;
    public CaptionFilter captionFilter = new CaptionFilter() {
        @Override
        public boolean accepts(Format format) {
            return !isEmbeddedCaption(format);
        }
    };

    public interface CaptionFilter {
        boolean accepts(Format format);
    }

    public TrackHandler(PlayerControl player, ProviderListener listener, String providerId) {
        this.player = player;
        this.listener = listener;
        this.providerId = providerId;
    }

    public static boolean isEmbeddedCaption(Format format) {
        String mime = format.sampleMimeType;
        return "application/cea-608".equals(mime) || "application/cea-708".equals(mime);
    }

    public static JSONArray toJson(List<? extends JsonConvertible> items) {
        JSONArray array = new JSONArray();
        for (JsonConvertible item : items) {
            array.put(item.toJson());
        }
        return array;
    }

    /**
     * type 0 takes a quality level's list position (Auto clears the video override), type 1 an
     * audio track index, type 2 a caption menu index (0 is Off).
     */
    public void selectTrack(int type, int index) {
        if (type == 0) {
            int trackIndex = index;
            if (index >= 0 && index < qualityLevels.size()) {
                QualityLevel level = qualityLevels.get(index);
                boolean hasAuto = qualityLevels.size() > 1 && qualityLevels.getLast().getTrackIndex() == 0;
                trackIndex = hasAuto ? level.getTrackIndex() - 1 : level.getTrackIndex();
            }
            selectedTracks[0] = trackIndex;
            player.selectTrack(0, trackIndex);
            listener.onQualityChanged(providerId, toJson(qualityLevels), index);
        } else if (type == 1) {
            selectedTracks[1] = index;
            player.selectTrack(1, index);
            listener.onAudioTrackChanged(providerId, toJson(audioTracks), index);
        } else if (type == 2) {
            currentCaptionIndex = index;
            int streamOffset = 1 + captionSources.size();
            int textIndex = index >= streamOffset ? index - streamOffset : -1;
            selectedTracks[2] = textIndex;
            selectedSubtitleIndex = textIndex;
            player.selectTrack(2, textIndex);
            if (textIndex != -1) {
                player.enableTextRenderer();
            }
        }
    }

    public void clearSubtitles() {
        captionEntries.clear();
        currentCaptionIndex = 0;
    }

    public void buildSubtitleTracks(List<AdItem> sources, List<Format> textTracks, int selectedIndex) {
        captionEntries.clear();
        captionEntries.add(new AdItem(null, "Off", "captions", selectedIndex == -1));
        if (sources != null) {
            captionEntries.addAll(sources);
        }
        for (int i = 0; i < textTracks.size(); i++) {
            Format format = textTracks.get(i);
            String label = format.label != null ? format.label : format.language != null ? format.language : "Unknown CC";
            captionEntries.add(new AdItem(null, label, "captions", i == selectedIndex));
        }
        currentCaptionIndex = selectedIndex == -1 ? 0 : 1 + (sources == null ? 0 : sources.size()) + selectedIndex;
    }

    public void publishSubtitleTracks(List<AdItem> entries, int currentIndex) {
        listener.onSubtitlesTracks(providerId, toJson(entries), currentIndex);
    }
}
