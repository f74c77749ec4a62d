/*
 * Dagger factory for BatchRepository. Each get() asks the stored provider for a BatchDataSource
 * and wraps it in a new repository, so the stored provider decides whether repositories share one
 * data source or each gets its own.
 */
package app.batch.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchFactory implements Factory<BatchRepository> {
    public final Provider<BatchDataSource> provider;

    public BatchFactory(Provider<BatchDataSource> batchDatasourseFactory) {
        this.provider = batchDatasourseFactory;
    }

    @Override
    public BatchRepository get() {
        return newInstance(provider.get());
    }

    public static BatchFactory create(Provider<BatchDataSource> batchDatasourseFactory) {
        return new BatchFactory(batchDatasourseFactory);
    }

    public static BatchRepository newInstance(BatchDataSource batchDatasourseFactory) {
        return new BatchRepository(batchDatasourseFactory);
    }
}
