/*
 * Provides the state holders and interactors for breadcrumbs, dialogs, operation events, pages,
 * screen and toolbar state, the social gallery and the welcome pager. Every provider constructs a
 * fresh instance per call, so whether consumers share one object depends on how the caller scopes
 * these bindings.
 */
package app.di

import app.fenbelor.BreadcrumbsManager
import app.fenbelor.CurrentPageHolder
import app.fenbelor.DialogVisibilityController
import app.fenbelor.OperationEventPublisher
import app.fenbelor.CybeRexStateInteractor
import app.fenbelor.ScreenStateInteractor
import app.fenbelor.SocialGalleryRepository
import app.fenbelor.ToolbarCallbackInteractor
import app.fenbelor.WelcomePagerStateInteractor
import app.prefs.AppPreferences
import app.toolbar.state.ToolbarStateHolder

class ProvidersModule {

     fun provideBreadcrumbsManager(): BreadcrumbsManager {
        return BreadcrumbsManager()
    }

     fun provideDialogVisibilityController(): DialogVisibilityController {
        return DialogVisibilityController()
    }

     fun provideOperationEventPublisher(): OperationEventPublisher {
        return OperationEventPublisher()
    }

     fun provideCurrentPageHolder(): CurrentPageHolder {
        return CurrentPageHolder()
    }

     /**
      * This is the only provider with a dependency: the CybeRex state interactor receives the app
      * preferences at construction.
      */
     fun provideCybeRexStateInteractor(preferencesManager: AppPreferences): CybeRexStateInteractor {
        return CybeRexStateInteractor(preferencesManager)
    }

     fun provideScreenStateInteractor(): ScreenStateInteractor {
        return ScreenStateInteractor()
    }

     fun provideSocialGalleryRepository(): SocialGalleryRepository {
        return SocialGalleryRepository()
    }

     fun provideToolbarCallbackInteractor(): ToolbarCallbackInteractor {
        return ToolbarCallbackInteractor()
    }

     fun provideToolbarStateHolder(): ToolbarStateHolder {
        return ToolbarStateHolder()
    }

     fun provideWelcomePagerStateInteractor(): WelcomePagerStateInteractor {
        return WelcomePagerStateInteractor()
    }
}
