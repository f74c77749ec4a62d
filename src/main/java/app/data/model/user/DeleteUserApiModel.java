/*
 * Gson model for a response whose "data" object carries a "users" array of StudentBaseModel;
 * callers read it via getDeleteUsersData().getUsers(), and either level is null when the response
 * omits it.
 */
package app.data.model.user;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeleteUserApiModel {

    @SerializedName("data")
    @Expose
    private DeleteUsersData deleteUsersData;

    public DeleteUsersData getDeleteUsersData() {
        return deleteUsersData;
    }

    public static class DeleteUsersData {

        @SerializedName("users")
        @Expose
        private ArrayList<StudentBaseModel> users;

        public ArrayList<StudentBaseModel> getUsers() {
            return users;
        }
    }
}
