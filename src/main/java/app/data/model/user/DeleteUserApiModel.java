package app.data.model.user;

public class DeleteUserApiModel {

    public static class DeleteUsersData {
    }
}
