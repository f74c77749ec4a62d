package app.data.model.tests;

public class TopicsModel {
}
