package app.data.model.tutordashboard;

public class AddFacultyContactsModel {
}
