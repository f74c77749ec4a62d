/*
 * Produces a JSON object of error messages keyed by the default locale's language, shaped as
 * {language: {"errors": {ErrorType name: message}}}. The Context is held weakly and looked up
 * again on every toJson call, which returns an empty object once the Context has been collected.
 * Messages are read through getNonEmptyString, so an empty resource string counts as absent.
 */
package player.config;

import android.content.Context;

import app.resources.StringResources;

import player.utils.JsonConvertible;
import jwplayer.errors.ErrorType;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the player's error messages for the device's default language.
 */

public final class Localization implements JsonConvertible {
    /**
     * A weak reference does not stop the Context from being garbage-collected.
     */
    public final WeakReference<Context> contextRef;

    public Localization(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Turns an empty string into null. JSONObject.put with a null value removes the key, so that
     * error type is left out of the map.
     */
    public static String getNonEmptyString(Context context, int id) {
        String description = context.getString(id);
        return description.isEmpty() ? null : description;
    }

    @Override
    public final JSONObject toJson() {
        try {
            Context context = contextRef.get();
            if (context == null) {
                return new JSONObject();
            }
            JSONObject result = new JSONObject();
            // For example, with an English default locale this is "en", and the result looks like
            // {"en": {"errors": {...}}}.
            String defaultLanguage = Locale.getDefault().getLanguage();
            JSONObject labelsAndMessagesLocale = new JSONObject();

            JSONObject errors = new JSONObject();
            errors.put(ErrorType.badConnection.name(), getNonEmptyString(context, StringResources.jw_error_bad_connection));
            errors.put(ErrorType.cantLoadPlayer.name(), getNonEmptyString(context, StringResources.jw_error_cant_load_player));
            errors.put(ErrorType.cantPlayVideo.name(), getNonEmptyString(context, StringResources.jw_error_cant_play_video));
            errors.put(ErrorType.liveStreamDown.name(), getNonEmptyString(context, StringResources.jw_error_live_stream_down));
            errors.put(ErrorType.protectedContent.name(), getNonEmptyString(context, StringResources.jw_error_protected_content));
            errors.put(ErrorType.technicalError.name(), getNonEmptyString(context, StringResources.jw_error_technical_error));

            labelsAndMessagesLocale.put("errors", errors);
            result.put(defaultLanguage, labelsAndMessagesLocale);
            return result;
        } catch (JSONException e) {
            // The exception is discarded and an empty object is returned, so callers get either
            // the full map or nothing.
            e.getMessage();
            return new JSONObject();
        }
    }
}
