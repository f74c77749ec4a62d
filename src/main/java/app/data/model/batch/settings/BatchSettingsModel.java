/*
 * Gson wrapper for a settings response. Its data object holds a settings array whose entries parse
 * as BatchCoownerSettingsModel name and value pairs.
 */
package app.data.model.batch.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.batch.list.BatchCoownerSettingsModel;

public class BatchSettingsModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Either this level or its settings list is null when the matching key is absent.
     */
    public static class Data {

        @SerializedName("settings")
        @Expose
        private ArrayList<BatchCoownerSettingsModel> settings;

        public ArrayList<BatchCoownerSettingsModel> getSettings() {
            return settings;
        }
    }
}
