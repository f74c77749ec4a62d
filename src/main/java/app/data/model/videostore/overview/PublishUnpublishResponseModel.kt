package app.data.model.videostore.overview

class PublishUnpublishResponseModel {
}
