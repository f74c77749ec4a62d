package app.data.model.jwplayer;

public class UpdatedResponseData {
}
