/*
 * Sets an OobeUseCase's repository field to the given OobeClient.
 */
package app.fenbelor;

import app.api.OobeClient;

public final class OobeUseCaseMembersInjector implements pk.a_2<OobeUseCase> {

    public static void injectRepository(OobeUseCase instance, OobeClient repository) {
        instance.repository = repository;
    }
}
