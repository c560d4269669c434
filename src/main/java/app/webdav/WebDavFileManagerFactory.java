/*
 * Builds WebDavFileManager instances for Dagger from three injected providers. get() makes a new
 * manager on every call, reading each provider at that moment, and each new manager subscribes to
 * server address changes in its constructor.
 */
package app.webdav;

import app.device.RequestManager;

import app.hummingbird.CacheModule;

import app.manager2.ServerIpManager;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebDavFileManagerFactory implements Factory<WebDavFileManager> {
  private final Provider<ServerIpManager> settingsProvider;
  private final Provider<RequestManager> ipNotifierProvider;
  private final Provider<CacheModule> cacheProvider;

  public WebDavFileManagerFactory(Provider<ServerIpManager> settingsProvider, Provider<RequestManager> ipNotifierProvider, Provider<CacheModule> cacheProvider) {
    this.settingsProvider = settingsProvider;
    this.ipNotifierProvider = ipNotifierProvider;
    this.cacheProvider = cacheProvider;
  }

  public static WebDavFileManagerFactory create(Provider<ServerIpManager> settingsProvider, Provider<RequestManager> ipNotifierProvider, Provider<CacheModule> cacheProvider) {
    return new WebDavFileManagerFactory(settingsProvider, ipNotifierProvider, cacheProvider);
  }

  public static WebDavFileManager newInstance(Provider<ServerIpManager> settingsProvider, Provider<RequestManager> ipNotifierProvider, Provider<CacheModule> cacheProvider) {
    // Providers are read here rather than in the constructor, so dependencies are resolved only
    // when an instance is actually requested.
    return new WebDavFileManager(settingsProvider.get(), ipNotifierProvider.get(), cacheProvider.get());
  }

  @Override
  public WebDavFileManager get() {
    return newInstance(settingsProvider, ipNotifierProvider, cacheProvider);
  }
}
