/*
 * Sets a RegistrationInteractor's registrationService field to the given RegistrationClient, with
 * no null check.
 */
package app.fenbelor;

import app.api.RegistrationClient;

import pk.a_2;

public final class ReferenceMembersInjector implements a_2<RegistrationInteractor> {
    public static void injectReference(RegistrationInteractor instance, RegistrationClient referenceWalker) {
        instance.registrationService = referenceWalker;
    }
}
