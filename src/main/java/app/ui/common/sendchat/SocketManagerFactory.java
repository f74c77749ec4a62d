/*
 * Dagger factory for SocketManager: get pulls a Context from the held provider on each call and
 * passes it to createSocketManager, which builds the manager with it; create wraps a provider just
 * as the constructor does.
 */
package app.ui.common.sendchat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketManagerFactory implements Factory<SocketManager> {
  public final Provider<Context> contextProvider;

  public SocketManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SocketManager get() {
    // Builds a new SocketManager on every get; scoping decides whether one is shared.
    return createSocketManager(contextProvider.get());
  }

  public static SocketManagerFactory create(Provider<Context> contextProvider) {
    return new SocketManagerFactory(contextProvider);
  }

  public static SocketManager createSocketManager(Context context) {
    return new SocketManager(context);
  }
}
