/*
 * Dagger factory that returns a new BatchDataSource on every get() call. The factory itself is one
 * shared instance, reached through create() and the nested holder class.
 */
package app.batch.factory;

import dagger.internal.Factory;

public final class BatchDataSourceFactory implements Factory<BatchDataSource> {
    @Override
    public BatchDataSource get() {
        return newInstance();
    }

    public static BatchDataSourceFactory create() {
        return InstanceHolder.getInstance();
    }

    public static BatchDataSource newInstance() {
        return new BatchDataSource();
    }

    public static final class InstanceHolder {
        public static final BatchDataSourceFactory INSTANCE = new BatchDataSourceFactory();

        private InstanceHolder() {
        }

        public static BatchDataSourceFactory getInstance() {
            return INSTANCE;
        }
    }
}
