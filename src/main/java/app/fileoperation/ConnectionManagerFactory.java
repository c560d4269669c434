package app.fileoperation;

import com.selnobex.eagle_eye.app.domain.model.state.TCPConnectionModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import app.prefs.AppPreferences;

import qk.b_2;

/**
 * Each get() builds a new ConnectionManager, and each one subscribes in its constructor.
 */
public final class ConnectionManagerFactory implements b_2<ConnectionManager> {
  private final gm.a_2<USBConnectionModel> usbModelProvider;

  private final gm.a_2<TCPConnectionModel> tcpModelProvider;

  /**
   * Despite its name, this supplies AppPreferences, read once per instance for the initial mode.
   */
  private final gm.a_2<AppPreferences> connectionProvider;

  public ConnectionManagerFactory(
      gm.a_2<USBConnectionModel> usbModelProvider,
      gm.a_2<TCPConnectionModel> tcpModelProvider,
      gm.a_2<AppPreferences> connectionProvider) {
    this.usbModelProvider = usbModelProvider;
    this.tcpModelProvider = tcpModelProvider;
    this.connectionProvider = connectionProvider;
  }

  public static ConnectionManagerFactory create(
      gm.a_2<USBConnectionModel> usbModelProvider,
      gm.a_2<TCPConnectionModel> tcpModelProvider,
      gm.a_2<AppPreferences> connectionProvider) {
    return new ConnectionManagerFactory(usbModelProvider, tcpModelProvider, connectionProvider);
  }

  public static ConnectionManager newInstance(
      gm.a_2<USBConnectionModel> usbModelProvider,
      gm.a_2<TCPConnectionModel> tcpModelProvider,
      gm.a_2<AppPreferences> connectionProvider) {
    return new ConnectionManager(usbModelProvider.get(), tcpModelProvider.get(), connectionProvider.get());
  }

  @Override
  public ConnectionManager get() {
    return newInstance(usbModelProvider, tcpModelProvider, connectionProvider);
  }
}
