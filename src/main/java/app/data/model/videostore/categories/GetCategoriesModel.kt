package app.data.model.videostore.categories

class GetCategoriesModel {
}
