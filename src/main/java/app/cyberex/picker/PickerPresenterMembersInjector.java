/*
 * Writes dependencies straight into six fields of a CybeRexRestorePresenter, one static method per
 * field, each taking the presenter and the value to store. Nothing is checked: null is stored as
 * given, a repeated call overwrites the earlier value, and a field stays unset until its method
 * has been called.
 */
package app.cyberex.picker;

import app.platform.NetworkMonitor;
import app.fenbelor.BreadcrumbsManager;
import app.fenbelor.CybeRexRestoreInteractor;
import alerts.CybeRexAlertsDelegate;
import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

public final class PickerPresenterMembersInjector
        implements pk.a_2<CybeRexRestorePresenter> {
    /**
     * Assigning another object's field this way needs that field to be non-private and reachable
     * from this package.
     */
    public static void a(CybeRexRestorePresenter instance, BreadcrumbsManager breadcrumbsInteractor) {
        instance.breadcrumbsInteractor = breadcrumbsInteractor;
    }
    public static void b(CybeRexRestorePresenter instance, NetworkMonitor networkManager) {
        instance.networkManager = networkManager;
    }
    public static void c(CybeRexRestorePresenter instance, AppPreferences preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }
    public static void d(CybeRexRestorePresenter instance,
                          CybeRexAlertsDelegate cybeRexAlertsDelegate) {
        instance.cybeRexAlertsDelegate = cybeRexAlertsDelegate;
    }
    public static void e(CybeRexRestorePresenter instance,
                          CybeRexRestoreInteractor cybeRexRestoreInteractor) {
        instance.cybeRexRestoreInteractor = cybeRexRestoreInteractor;
    }
    public static void f(CybeRexRestorePresenter instance, SystemResources resourceManager) {
        instance.resourceManager = resourceManager;
    }
}
