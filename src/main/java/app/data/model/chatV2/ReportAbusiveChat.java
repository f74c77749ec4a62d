package app.data.model.chatV2;

public class ReportAbusiveChat {
}
