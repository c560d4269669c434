package app.device2;

/** Gives the identifier the app reports for this phone. */
public interface DeviceIdProvider {
    String getIdentifier();
}
