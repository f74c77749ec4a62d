package app.data.model.videostore.overview

class GetOverviewModel {
    class Links
    class OverViewCourseModel
    class OverViewModel
    class States
}
