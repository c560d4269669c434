/*
 * Fills three fields of a CybeRexRestorePresenter from outside: breadcrumbsInteractor,
 * cybeRexInteractor and resourceManager. Each static method assigns one field directly, with no
 * null check and no instance state here, so a null argument leaves that field null and the methods
 * can run in any order.
 */
package app.toolbar;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.fenbelor.BreadcrumbsManager;
import app.fenbelor.CybeRexRestoreInteractor;

import pk.a_2;

public final class ToolbarPresenterMembersInjector implements
                                                   a_2<CybeRexRestorePresenter>
{
    public static void injectBreadcrumbsInteractor(CybeRexRestorePresenter instance,
            BreadcrumbsManager breadcrumbsInteractor)
    {
        instance.breadcrumbsInteractor = breadcrumbsInteractor;
    }

    public static void injectCybeRexInteractor(CybeRexRestorePresenter instance,
            CybeRexRestoreInteractor cybeRexInteractor)
    {
        instance.cybeRexInteractor = cybeRexInteractor;
    }

    public static void injectResourceManager(CybeRexRestorePresenter instance,
            SystemResources resourceManager)
    {
        instance.resourceManager = resourceManager;
    }
}
