package app.data.model.videostore.recommendCourse

class RecommendUser {
}
