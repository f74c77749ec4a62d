package app.batch.factory

/**
 * Holds the data source that BatchFactory hands it.
 */
class BatchRepository(val dataSource: BatchDataSource)
