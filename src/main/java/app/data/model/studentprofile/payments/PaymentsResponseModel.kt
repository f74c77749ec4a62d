package app.data.model.studentprofile.payments

class PaymentsResponseModel {
    class Data
}
