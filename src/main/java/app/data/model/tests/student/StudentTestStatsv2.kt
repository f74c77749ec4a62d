package app.data.model.tests.student

class StudentTestStatsv2 {
}
