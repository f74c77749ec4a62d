// Stand-in for the JW Player SDK's source description: the "file" and "type" of a source the web player offers.
package app.player.core.models.sources;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.core.models.mime.MimeTypes;

public final class SourceDescription {
    private final String file;
    private final SourceType type;

    public SourceDescription(String file, SourceType type) {
        this.file = file;
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    /** Null when neither the type nor the file's extension names a supported format. */
    public SourceType getType() {
        return type;
    }

    public static SourceDescription fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        String file = object.optString("file", null);
        SourceType type = MimeTypes.toType(object.optString("type", null));
        if (type == null && file != null) {
            type = MimeTypes.typeOfFile(file);
        }
        return new SourceDescription(file, type);
    }
}
