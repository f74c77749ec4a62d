package app.data.model.studentprofile.info

class InfoItemModel {
}
