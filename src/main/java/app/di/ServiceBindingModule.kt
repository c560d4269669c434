package app.di

import app.manager.AppUpdateManager
import app.manager.DummyAppUpdateManager

/** Binds the services that have a single implementation in the app. */
class ServiceBindingModule {
    fun provideAppUpdateManager(): AppUpdateManager = DummyAppUpdateManager()
}
