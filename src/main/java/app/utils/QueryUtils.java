package app.utils;

import app.chat.enums.DateUtils2;

import com.google.gson.JsonObject;

public final class QueryUtils {

    private QueryUtils() {
    }

    /** The body asking the server for {@code count} signed upload URLs for files of {@code fileType}. */
    public static JsonObject createQuery(String fileType, int count, boolean isPublic) {
        return DateUtils2.getUploadJson(fileType, count, isPublic);
    }
}
