package app.data.model.videostore.contentupdates

class GetQuasaLixModel {
    class CourseUpdateBaseModel
}
