package app.data.model.videostore.overview

class LikeResponseModel {
}
