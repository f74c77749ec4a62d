/*
 * Dagger factory that builds a new SharedPrefsStore on each get(). It takes a Context and a name
 * string from its two providers at the moment of the call.
 */
package app.batch.factory.context;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchStorageFactory implements Factory<SharedPrefsStore> {
    public final Provider<Context> contextProvider;

    public final Provider<String> nameProvider;

    public BatchStorageFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public SharedPrefsStore get() {
        // Both providers are queried on every call rather than once at construction. A name
        // provider that returns different strings therefore yields stores built with different
        // names.
        return newInstance(contextProvider.get(), nameProvider.get());
    }

    public static BatchStorageFactory create(Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new BatchStorageFactory(contextProvider, nameProvider);
    }

    public static SharedPrefsStore newInstance(Context context, String name) {
        return new SharedPrefsStore(context, name);
    }
}
