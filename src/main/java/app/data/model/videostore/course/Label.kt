package app.data.model.videostore.course

class Label {
}
