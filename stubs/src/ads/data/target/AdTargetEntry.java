// Stand-in for the JW Player SDK's PlaylistItem: one playlist entry (file, image, title, sources, caption tracks, ad schedule, DRM callback).
package ads.data.target;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ads.data.network.AdNetwork;
import ads.targeting.AdTargetValue;
import drm.core.DrmProvider;
import player.utils.JsonArrayUtils;
import player.utils.JsonConvertible;

public class AdTargetEntry implements JsonConvertible {
    private String file;
    private String mediaId;
    private String title;
    private String description;
    private String image;
    private List<AdTargetValue> sources;
    private List<AdTargetValue> tracks;
    private List<AdNetwork> adSchedule;
    private DrmProvider drmProvider;

    public AdTargetEntry() {
    }

    public AdTargetEntry(String file) {
        this.file = file;
    }

    /** A copy with its own lists, so changing the copy's schedule leaves the original alone. */
    public AdTargetEntry(AdTargetEntry other) {
        file = other.file;
        mediaId = other.mediaId;
        title = other.title;
        description = other.description;
        image = other.image;
        sources = other.sources == null ? null : new ArrayList<>(other.sources);
        tracks = other.tracks == null ? null : new ArrayList<>(other.tracks);
        adSchedule = other.adSchedule == null ? null : new ArrayList<>(other.adSchedule);
        drmProvider = other.drmProvider;
    }

    /** The file URL. */
    public String getUrl() {
        return file;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** The alternative sources; never null. */
    public List<AdTargetValue> getTargets() {
        return sources == null ? new ArrayList<>() : sources;
    }

    public List<AdTargetValue> getTracks() {
        return tracks;
    }

    public List<AdNetwork> getAdSchedule() {
        return adSchedule;
    }

    public void setAdSchedule(List<AdNetwork> adSchedule) {
        this.adSchedule = adSchedule;
    }

    public DrmProvider getDrmProvider() {
        return drmProvider;
    }

    /** Null for a null list. */
    public static List<AdTargetEntry> copyList(List<AdTargetEntry> entries) {
        if (entries == null) {
            return null;
        }
        List<AdTargetEntry> copies = new ArrayList<>();
        for (AdTargetEntry entry : entries) {
            copies.add(new AdTargetEntry(entry));
        }
        return copies;
    }

    public static List<AdTargetEntry> copyAll(List<AdTargetEntry> entries) {
        return copyList(entries);
    }

    public static AdTargetEntry fromJson(JSONObject json) throws JSONException {
        AdTargetEntry entry = new AdTargetEntry();
        entry.file = json.optString("file", null);
        entry.mediaId = json.optString("mediaid", null);
        entry.title = json.optString("title", null);
        entry.description = json.optString("description", null);
        entry.image = json.optString("image", null);
        entry.sources = json.has("sources") ? AdTargetValue.listFromJson(json.getJSONArray("sources")) : null;
        entry.tracks = json.has("tracks") ? AdTargetValue.listFromJson(json.getJSONArray("tracks")) : null;
        entry.adSchedule = AdNetwork.listFromJson(json.optJSONArray("adschedule"));
        return entry;
    }

    public static List<AdTargetEntry> listFromJson(JSONArray array) throws JSONException {
        List<AdTargetEntry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            entries.add(fromJson(array.getJSONObject(i)));
        }
        return entries;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", file);
            json.putOpt("mediaid", mediaId);
            json.putOpt("title", title);
            json.putOpt("description", description);
            json.putOpt("image", image);
            json.putOpt("sources", JsonArrayUtils.toJsonArray(sources));
            json.putOpt("tracks", JsonArrayUtils.toJsonArray(tracks));
            json.putOpt("adschedule", JsonArrayUtils.toJsonArray(adSchedule));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static final class Builder {
        private final AdTargetEntry entry = new AdTargetEntry();

        public Builder file(String file) {
            entry.file = file;
            return this;
        }

        public Builder mediaId(String mediaId) {
            entry.mediaId = mediaId;
            return this;
        }

        public Builder title(String title) {
            entry.title = title;
            return this;
        }

        public Builder description(String description) {
            entry.description = description;
            return this;
        }

        public Builder image(String image) {
            entry.image = image;
            return this;
        }

        public Builder adSchedule(List<AdNetwork> adSchedule) {
            entry.adSchedule = adSchedule;
            return this;
        }

        public Builder drmProvider(DrmProvider drmProvider) {
            entry.drmProvider = drmProvider;
            return this;
        }

        public AdTargetEntry build() {
            return new AdTargetEntry(entry);
        }
    }
}
