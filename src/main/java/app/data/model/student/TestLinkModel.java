package app.data.model.student;

public class TestLinkModel {

    public static class TestLink {
    }
}
