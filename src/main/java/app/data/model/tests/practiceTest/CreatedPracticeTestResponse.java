package app.data.model.tests.practiceTest;

public class CreatedPracticeTestResponse {
}
