/*
 * Supplies AppService by building a new AppServiceImpl on every call.
 */
package app.di

import app.services.AppService
import app.services.AppServiceImpl

class AppServiceModule {

    fun provideAppService(): AppService {
        return AppServiceImpl()
    }
}
