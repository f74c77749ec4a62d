/*
 * Reads a response whose "data" object holds a "users" array of StudentBaseModel. It is the same
 * element type AllStudentsResponse parses, but under a different key.
 */
package app.data.model.signups;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignUpsModel {

    @SerializedName("data")
    @Expose
    private SignUps signUps;

    public SignUps getSignUps() {
        return signUps;
    }

    /**
     * Static nested, so Gson can create it directly.
     */
    public static class SignUps {

        @SerializedName("users")
        @Expose
        private ArrayList<StudentBaseModel> usersList;

        public ArrayList<StudentBaseModel> getUsersList() {
            return usersList;
        }
    }
}
