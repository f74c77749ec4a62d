package app.data.model.sms;

public class SmsCountDetailModel {
}
