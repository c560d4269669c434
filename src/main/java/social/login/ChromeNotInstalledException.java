/*
 * Checked exception with a fixed message about Chrome missing. It carries a SocialNetwork given at
 * construction and returned by getSource.
 */
package social.login;

import app.social.SocialNetwork;

public class ChromeNotInstalledException extends Exception {

    private final SocialNetwork source;

    public ChromeNotInstalledException(SocialNetwork source) {
        super("Google Chrome is not installed on your device");
        this.source = source;
    }

    public SocialNetwork getSource() {
        return source;
    }
}
