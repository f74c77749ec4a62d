package app.data.model.studentprofile.info

class InfoAdapterModel {
}
