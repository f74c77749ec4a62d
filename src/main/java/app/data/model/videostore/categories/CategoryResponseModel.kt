package app.data.model.videostore.categories

class CategoryResponseModel {
    class CategoryResponse
}
