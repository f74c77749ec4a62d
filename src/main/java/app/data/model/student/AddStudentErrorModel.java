package app.data.model.student;

public class AddStudentErrorModel {
}
