package app.data.model.tests.student

class StudentTestStatsModelv2 {
}
