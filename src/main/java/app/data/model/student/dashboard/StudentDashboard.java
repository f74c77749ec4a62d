package app.data.model.student.dashboard;

public class StudentDashboard {
}
