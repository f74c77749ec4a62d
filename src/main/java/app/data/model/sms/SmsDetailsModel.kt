package app.data.model.sms

class SmsDetailsModel {
    class SmsDetailsData
}
