package app.data.model.videostore.storetabs

class TabsListModel {
}
