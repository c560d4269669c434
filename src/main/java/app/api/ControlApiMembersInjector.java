/*
 * Assigns a RequestManager into the apiHolderRegistry field of an existing ControlApiClient after
 * the client is constructed.
 */
package app.api;

import app.device.RequestManager;

import pk.a_2;

public final class ControlApiMembersInjector implements a_2<ControlApiClient> {

    public static void injectStore(ControlApiClient instance, RequestManager store) {
        instance.apiHolderRegistry = store;
    }
}
