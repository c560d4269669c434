/*
 * Keeps a URL derived from the connection's domain in the a_2 held by ipAddress. The constructor
 * registers onStateChanged through observeState().J0, and each call rebuilds the URL from the
 * state's domain with UrlUtils.buildUrl. A domain that buildUrl rejects with
 * IllegalArgumentException logs a warning and passes null to ipAddress.c. invalidate also passes
 * null and asks for a reconnect when the connection is not enabled.
 */
package app.manager2;

import com.selnobex.eagle_eye.app.domain.model.entities.ConnectionState;

import app.fileoperation.ConnectionManager;

import app.util.UrlUtils;

import no.a_2;

import xn.e_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerIpManager {

    protected final Logger log = LoggerFactory.getLogger("ServerIPManager");

    private final ConnectionManager connection;
    private final a_2<String> ipAddress = a_2.m1();

    public ServerIpManager(ConnectionManager connection) {
        this.connection = connection;
        connection.observeState().J0(this::onStateChanged);
    }

    private void onStateChanged(ConnectionState state) {
        updateFromDomain(state.getDomain());
    }

    private void updateFromDomain(String domain){
        try{
            String resultUrl = UrlUtils.buildUrl(domain);
            ipAddress.c(resultUrl);
        } catch (IllegalArgumentException e) {
            log.warn("Error while normalize domain: ", e);
            ipAddress.c(null);
        }
    }

    public void invalidate() {
        log.warn("Invalidate IP");
        ipAddress.c(null);
        if(!connection.isEnabled()){
            connection.reconnect(true);
        }
    }

    /**
     * Returns the same object that onStateChanged and invalidate feed, typed as e_2.
     */
    public e_2<String> getIpAddress(){
        return ipAddress;
    }

}
