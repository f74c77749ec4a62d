package app.data.model.liveClasses;

public class LiveSession {
}
