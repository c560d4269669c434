/*
 * Turns the server IP stream into control service instances for ControlApiClient. At construction
 * it subscribes, through the injected BackupRepository under the key "api_server_ip_changes", to
 * the IP stream of ServerIpManager. Each IP is built into a ControlApi through retrofitFactory, or
 * mapped to null, and pushed into apiSubject. invalidate forwards to ServerIpManager.invalidate,
 * and ControlApiClient calls it when setup fails.
 */
package app.api;

import app.device.BackupRepository;

import app.di2.Injector;

import app.manager2.ServerIpManager;

import no.a_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tn.n_2;

import xn.Observable;

/**
 * Holder of REST service for communication with device.
 */
public class ControlApiHolder {

    private static final Logger LOG = LoggerFactory.getLogger("ControlApiInstanceHolder");

    ServerIpManager apiComponent;

    n_2.b_2 retrofitFactory;

    BackupRepository eventBus;

    /**
     * Injection runs first because subscribeIpChanges needs apiComponent and eventBus; apiSubject
     * is already set here, since field initializers run before the constructor body even though it
     * is declared later.
     */
    public ControlApiHolder() {
        Injector.getApplicationComponent().injectControlApiHolder(this);
        subscribeIpChanges();
    }

    private void createApi(String ip) {
        LOG.debug("Generate API service with base URL: {}", ip);
        // A null IP produces a null service, which ControlApiClient treats as a reset of its
        // current service.
        ControlApi controlApiService = ip == null ? null :
                retrofitFactory.d(ip)
                        .e()
                        .d(ControlApi.class);
        apiSubject.c(controlApiService);
    }

    private a_2<ControlApi> apiSubject = a_2.m1();

    private void onIpObtained(String ip) {
        LOG.debug("Obtained ip: {}", ip);
        createApi(ip);
    }

    private static void logIpError(Throwable e) {
        LOG.warn("Error while obtaining ip", e);
    }

    private void subscribeIpChanges() {
        eventBus.subscribeByKey("api_server_ip_changes", apiComponent.getIpAddress(),
                this::onIpObtained,
                ControlApiHolder::logIpError);
    }

    /**
     * Invalidate API service.
     */
    public void invalidate() {
        LOG.debug("Invalidate API");
        apiComponent.invalidate();
    }

    public xn.e_2<ControlApi> getApiSubject() {
        return apiSubject;
    }
}
