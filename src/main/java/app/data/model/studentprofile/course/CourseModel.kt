package app.data.model.studentprofile.course

class CourseModel {
}
