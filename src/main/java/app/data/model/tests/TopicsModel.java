/*
 * Envelope whose data key holds two Topic lists, tutorTopics and otherTopics, kept apart as sent.
 * Nothing here merges or deduplicates them, so a topic found in both lists appears twice if a
 * caller joins them.
 */
package app.data.model.tests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicsModel {

    @SerializedName("data")
    @Expose
    private Topics topics;

    public Topics getTopics() {
        return topics;
    }

    public static class Topics {

        @SerializedName("tutorTopics")
        @Expose
        private ArrayList<Topic> tutorTopics;

        @SerializedName("otherTopics")
        @Expose
        private ArrayList<Topic> otherTopics;

        public ArrayList<Topic> getTutorTopics() {
            return tutorTopics;
        }

        public ArrayList<Topic> getOtherTopics() {
            return otherTopics;
        }
    }
}
