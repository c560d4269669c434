// Stand-in for an MSAL (com.microsoft.identity.client) base class whose served name the code does not show;
// only the constructor that its one subclass, app.identity.util.IdentityInteractiveBase, calls.
package com.microsoft.identity.client;

public class c_2 {
    protected c_2(Object base) {
    }
}
