package app.data.model.liveClasses;

public class LiveSessionResponse {
}
