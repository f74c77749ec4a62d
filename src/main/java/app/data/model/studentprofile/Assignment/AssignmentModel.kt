package app.data.model.studentprofile.Assignment

class AssignmentModel {
}
