package app.data.model.studentprofile

class SubTabFilter {
}
