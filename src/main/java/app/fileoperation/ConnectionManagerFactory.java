/*
 * Dagger factory for ConnectionManager; each get() builds a new instance and calls each provider
 * once, so the IP-mode preference is read at that moment.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.domain.model.state.TCPConnectionModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import app.prefs.AppPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectionManagerFactory implements Factory<ConnectionManager> {
  private final Provider<USBConnectionModel> usbModelProvider;

  private final Provider<TCPConnectionModel> tcpModelProvider;

  /**
   * Supplies AppPreferences, which the ConnectionManager constructor reads to choose its starting
   * mode.
   */
  private final Provider<AppPreferences> connectionProvider;

  public ConnectionManagerFactory(
      Provider<USBConnectionModel> usbModelProvider,
      Provider<TCPConnectionModel> tcpModelProvider,
      Provider<AppPreferences> connectionProvider) {
    this.usbModelProvider = usbModelProvider;
    this.tcpModelProvider = tcpModelProvider;
    this.connectionProvider = connectionProvider;
  }

  public static ConnectionManagerFactory create(
      Provider<USBConnectionModel> usbModelProvider,
      Provider<TCPConnectionModel> tcpModelProvider,
      Provider<AppPreferences> connectionProvider) {
    return new ConnectionManagerFactory(usbModelProvider, tcpModelProvider, connectionProvider);
  }

  public static ConnectionManager newInstance(
      Provider<USBConnectionModel> usbModelProvider,
      Provider<TCPConnectionModel> tcpModelProvider,
      Provider<AppPreferences> connectionProvider) {
    // No caching here: every call constructs, and so subscribes, a separate ConnectionManager.
    return new ConnectionManager(usbModelProvider.get(), tcpModelProvider.get(), connectionProvider.get());
  }

  @Override
  public ConnectionManager get() {
    return newInstance(usbModelProvider, tcpModelProvider, connectionProvider);
  }
}
