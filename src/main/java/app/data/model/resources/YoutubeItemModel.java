/*
 * Reads a response whose "data" object holds an "items" array of YoutubeItem. Callers go through
 * getItems and then getYoutubeItems, and either can return null.
 */
package app.data.model.resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YoutubeItemModel {

    @SerializedName("data")
    @Expose
    private YoutubeItems items;

    public YoutubeItems getItems() {
        return items;
    }

    public static class YoutubeItems {

        @SerializedName("items")
        @Expose
        private ArrayList<YoutubeItem> youtubeItems;

        public ArrayList<YoutubeItem> getYoutubeItems() {
            return youtubeItems;
        }
    }
}
