package app.data.model.studentprofile

class Tab {
}
