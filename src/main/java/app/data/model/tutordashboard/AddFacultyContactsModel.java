/*
 * Gson model for a response whose "error" object holds three lists keyed "coowners",
 * "duplicateFaculty" and "invalidContacts", the first as NameId and the others as
 * StudentBaseModel. Callers reach each list through getAddFacultyError(). Any list the response
 * omits stays null, and the getters return the parsed lists themselves rather than copies.
 */
package app.data.model.tutordashboard;

import app.data.model.base.NameId;
import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddFacultyContactsModel {

    @SerializedName("error")
    @Expose
    private AddFacultyError addFacultyError;

    public AddFacultyError getAddFacultyError() {
        return addFacultyError;
    }

    public static class AddFacultyError {

        /**
         * The Java field name differs from the JSON key, so only the SerializedName value ties it
         * to "coowners"; renaming the field is harmless, but editing the annotation changes what
         * parses.
         */
        @SerializedName("coowners")
        @Expose
        private ArrayList<NameId> coownersDataAddedNow;

        @SerializedName("duplicateFaculty")
        @Expose
        private ArrayList<StudentBaseModel> duplicateFaculty;

        @SerializedName("invalidContacts")
        @Expose
        private ArrayList<StudentBaseModel> invalidContacts;

        public ArrayList<NameId> getCoownersDataAddedNow() {
            return coownersDataAddedNow;
        }

        public ArrayList<StudentBaseModel> getDuplicateFaculty() {
            return duplicateFaculty;
        }

        public ArrayList<StudentBaseModel> getInvalidContacts() {
            return invalidContacts;
        }
    }
}
