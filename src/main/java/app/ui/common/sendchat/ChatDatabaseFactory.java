package app.ui.common.sendchat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name, this factory produces SocketManager instances from a Context.
 */
public final class ChatDatabaseFactory implements Factory<SocketManager> {
  public final Provider<Context> contextProvider;

  public ChatDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SocketManager get() {
    // Builds a new SocketManager on every get; scoping decides whether one is shared.
    return createChatDatabase(contextProvider.get());
  }

  public static ChatDatabaseFactory create(Provider<Context> contextProvider) {
    return new ChatDatabaseFactory(contextProvider);
  }

  public static SocketManager createChatDatabase(Context context) {
    return new SocketManager(context);
  }
}
