package app.data.model.videostore.overview.faculty

class FacultiesInfoModel {
}
