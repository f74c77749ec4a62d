package app.data.model.tests.stats;

public class BatchStatsModel {
}
