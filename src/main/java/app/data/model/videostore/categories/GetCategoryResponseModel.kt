package app.data.model.videostore.categories

class GetCategoryResponseModel {
    class Category
    class CategoryList
}
