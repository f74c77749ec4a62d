package app.data.model.videostore.content

class GetBatchContentModel {
    class BatchContentModel
}
