package app.data.model.studentlist

class StudentListModel {
    class StudentList
}
