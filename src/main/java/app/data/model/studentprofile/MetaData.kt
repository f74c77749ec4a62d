package app.data.model.studentprofile

class MetaData {
}
