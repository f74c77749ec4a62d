package app.data.model.videostore.content

class ContentBaseModel {
}
