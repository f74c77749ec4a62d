package app.data.model.student.dashboard

class StudentBatchTest {
}
