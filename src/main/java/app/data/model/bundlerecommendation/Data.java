/*
 * Bundle recommendation payload parsed by Gson. keys and value are each a list of rows of Key
 * items, alongside a heading with its own emblem and a separate division emblem. Heading and
 * Emblem are nested classes, so their text fields parse from small JSON objects.
 */
package app.data.model.bundlerecommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    /**
     * A list of lists, so each inner list is one group of Key entries; an empty inner array parses
     * as an empty list.
     */
    @SerializedName("keys")
    @Expose
    private ArrayList<ArrayList<Key>> keys;

    @SerializedName("value")
    @Expose
    private ArrayList<ArrayList<Key>> value;

    @SerializedName("heading")
    @Expose
    private Heading heading;

    @SerializedName("divisionEmblem")
    @Expose
    private Emblem divisionEmblem;

    public ArrayList<ArrayList<Key>> getKeys() {
        return keys;
    }

    public ArrayList<ArrayList<Key>> getValue() {
        return value;
    }

    public Heading getHeading() {
        return heading;
    }

    public Emblem getDivisionEmblem() {
        return divisionEmblem;
    }

    public static class Heading {

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("emblem")
        @Expose
        private Emblem emblem;

        public String getText() {
            return text;
        }

        public Emblem getEmblem() {
            return emblem;
        }
    }

    public static class Emblem {

        @SerializedName("text")
        @Expose
        private String text;

        public String getText() {
            return text;
        }
    }
}
