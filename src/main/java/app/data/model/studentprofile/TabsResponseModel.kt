package app.data.model.studentprofile

class TabsResponseModel {
    class TabsResponse
}
