package app.data.model.gradingSetting;

public class GradingSetting {
}
