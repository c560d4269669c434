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

/**
 * Each provider builds a new instance on every call, and nothing here caches it. Method names do
 * not match the types they return, so find a provider by its return type.
 */
class ProvidersModule {

     fun provideUploader(): BreadcrumbsManager {
        return BreadcrumbsManager()
    }

     fun provideScanner(): DialogVisibilityController {
        return DialogVisibilityController()
    }

     fun provideCache(): OperationEventPublisher {
        return OperationEventPublisher()
    }

     fun provideClock(): CurrentPageHolder {
        return CurrentPageHolder()
    }

     /**
      * This is the only provider here with a dependency. The preferences object is handed straight
      * to the interactor.
      */
     fun providePreferences(preferencesManager: AppPreferences): CybeRexStateInteractor {
        return CybeRexStateInteractor(preferencesManager)
    }

     fun provideLogger(): ScreenStateInteractor {
        return ScreenStateInteractor()
    }

     fun provideSchedulers(): SocialGalleryRepository {
        return SocialGalleryRepository()
    }

     fun provideNetwork(): ToolbarCallbackInteractor {
        return ToolbarCallbackInteractor()
    }

     fun provideFormatter(): ToolbarStateHolder {
        return ToolbarStateHolder()
    }

     fun provideSettings(): WelcomePagerStateInteractor {
        return WelcomePagerStateInteractor()
    }
}
