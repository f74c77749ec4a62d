package app.data.model.videostore.course

class CourseListModel {
    class CourseList
}
