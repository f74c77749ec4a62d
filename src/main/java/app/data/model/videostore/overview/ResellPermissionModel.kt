package app.data.model.videostore.overview

class ResellPermissionModel {
}
