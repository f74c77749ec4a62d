package app.data.model.studentprofile.course

class CoursesTabResponse {
    class Data
}
