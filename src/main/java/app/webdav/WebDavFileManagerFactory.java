package app.webdav;

import app.device.RequestManager;

import app.hummingbird.CacheModule;

import app.manager2.ServerIpManager;

import gm.a_2;

import qk.b_2;

/**
 * Every get() builds a new manager, and each one subscribes to server ip changes on its own.
 */
public final class WebDavFileManagerFactory implements b_2<WebDavFileManager> {
  private final a_2<ServerIpManager> settingsProvider;
  private final a_2<RequestManager> ipNotifierProvider;
  private final a_2<CacheModule> cacheProvider;

  public WebDavFileManagerFactory(a_2<ServerIpManager> settingsProvider, a_2<RequestManager> ipNotifierProvider, a_2<CacheModule> cacheProvider) {
    this.settingsProvider = settingsProvider;
    this.ipNotifierProvider = ipNotifierProvider;
    this.cacheProvider = cacheProvider;
  }

  public static WebDavFileManagerFactory create(a_2<ServerIpManager> settingsProvider, a_2<RequestManager> ipNotifierProvider, a_2<CacheModule> cacheProvider) {
    return new WebDavFileManagerFactory(settingsProvider, ipNotifierProvider, cacheProvider);
  }

  /**
   * Each provider is resolved once for each manager built.
   */
  public static WebDavFileManager newInstance(a_2<ServerIpManager> settingsProvider, a_2<RequestManager> ipNotifierProvider, a_2<CacheModule> cacheProvider) {
    return new WebDavFileManager(settingsProvider.get(), ipNotifierProvider.get(), cacheProvider.get());
  }

  @Override
  public WebDavFileManager get() {
    return newInstance(settingsProvider, ipNotifierProvider, cacheProvider);
  }
}
