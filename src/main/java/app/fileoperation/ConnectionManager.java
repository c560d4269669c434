/*
 * Publishes one connection state from either the TCP domain model or the USB model, chosen by
 * enabled, which starts from the IP-mode preference. resubscribe replaces the previous
 * subscription and feeds the chosen source into connectionStateSubject, so observers of
 * observeState keep one stream across switches. In domain mode, a domain that buildUrl rejects
 * becomes null and so a disconnected state.
 */
package app.fileoperation;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.ConnectionState;
import com.selnobex.eagle_eye.app.domain.model.state.TCPConnectionModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import app.prefs.AppPreferences;
import app.util.UrlUtils;
import xn.e_2;
import xn.m_2;

public class ConnectionManager {
    private final USBConnectionModel usbModel;
    private final TCPConnectionModel tcpModel;
    /**
     * Holds the latest state from whichever source is subscribed; getDomain2 reads it and returns
     * null until it has one.
     */
    private final no.a_2<ConnectionState> connectionStateSubject = no.a_2.m1();

    private m_2 domainSubscription;
    private boolean enabled;

    public ConnectionManager(USBConnectionModel usb, TCPConnectionModel tcp, AppPreferences pref) {
        usbModel = usb;
        tcpModel = tcp;

        enabled = pref.isIpMode();
        resubscribe(enabled);
    }

    private void resubscribe(boolean newValue) {
        final e_2<ConnectionState> o = newValue ? observeDomainState() : observeUsbState();

        if (domainSubscription != null) {
            domainSubscription.o();
        }
        domainSubscription = o.M0(connectionStateSubject);
    }

    /**
     * Connected only for a non-empty domain; TextUtils.isEmpty treats null and "" alike, so both
     * give a disconnected state.
     */
    private static ConnectionState toConnectionState(String domain) {
        return new ConnectionState(!TextUtils.isEmpty(domain), domain);
    }

    private e_2<String> validateDomain(String domain) {
        try {
            return e_2.W(UrlUtils.buildUrl(domain));
        } catch (IllegalArgumentException iae) {
            return e_2.E(iae);
        }
    }

    /**
     * Both handlers map any error to null, which toConnectionState turns into a disconnected state
     * instead of ending the stream.
     */
    private e_2<ConnectionState> observeDomainState() {
        return tcpModel.observeDomainChanged()
                .I(domain -> validateDomain(domain).q0(throwable -> null))
                .q0(throwable -> null)
                .b0(ConnectionManager::toConnectionState);
    }

    private e_2<ConnectionState> observeUsbState() {
        return usbModel.observeStateChanged();
    }

    public void reconnect(boolean withMdnsReset) {
        disconnect(enabled, withMdnsReset);
    }

    /**
     * The enabled parameter shadows the field; in TCP mode the domain is reset and withMdnsReset
     * is ignored.
     */
    public void disconnect(boolean enabled, boolean withMdnsReset){
        if (enabled) {
            tcpModel.resetDomain();
        } else {
            if (withMdnsReset) {
                usbModel.setDisconnectedAndRetry();
            } else {
                usbModel.setDisconnectedNoRetry();
            }
        }
    }

    public String getDomain2() {
        return connectionStateSubject.r1() ? connectionStateSubject.p1().getDomain() : null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public e_2<ConnectionState> observeState() {
        return connectionStateSubject.b();
    }

    /**
     * The field is updated before resubscribe so later reconnect calls act on the same mode.
     */
    public void setDomainEnabled(boolean enabled, String domain2) {
        this.enabled = enabled;
        if (enabled) {
            tcpModel.setDomain(domain2);
        } else {
            usbModel.tryToConnectImmediately();
        }
        resubscribe(enabled);
    }
}
