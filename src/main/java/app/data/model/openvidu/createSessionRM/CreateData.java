package app.data.model.openvidu.createSessionRM;

public class CreateData {
}
