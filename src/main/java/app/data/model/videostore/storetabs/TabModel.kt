package app.data.model.videostore.storetabs

class TabModel {
    class SortData
}
