package app.data.model.homework;

public class AssignmentStudentDetail {
}
