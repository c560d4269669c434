/*
 * Static setter that assigns an AppPreferences to the preferencesManager field of a
 * CybeRexEventNameOptions.
 */
package app.zennetia;

import app.prefs.AppPreferences;

public final class CybeRexPresenterInjector implements pk.a_2<CybeRexEventNameOptions> {

    public static void injectState(CybeRexEventNameOptions instance, AppPreferences value) {
        instance.preferencesManager = value;
    }

}
