package app.data.model.tests

class BatchTestModel {
}
