package app.data.model.studentprofile

class SubTabs {
}
