package app.firmware2;

/**
 * Receives the code that FirmwareSettingsDialog accepted, through FirmwareCodePresenter.
 */
public interface FirmwareCodeListener {
    void onCodeSubmitted(String code);
}
