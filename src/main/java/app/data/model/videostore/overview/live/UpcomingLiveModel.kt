package app.data.model.videostore.overview.live

class UpcomingLiveModel {
}
