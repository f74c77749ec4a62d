package app.data.model.tutordashboard

class TutorDashboardModel {
}
