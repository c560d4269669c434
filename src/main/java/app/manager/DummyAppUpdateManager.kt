/*
 * Stands in for AppUpdateManager where auto-update does not apply. Update checks and starts only
 * write a debug log line. Both onGooglePlayInstall and setAutoUpdateEnabled push
 * AppUpdateDto.notApplicable() into the version holder, which observeAppVersion and
 * getCurrentAppUpdate read. Nothing in this class ever feeds appUpdateOperationSubject, and
 * handleAppUpdateOperation and setUrlChanged have empty bodies.
 */
package app.manager

import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import no.a_2
import no.b_2
import org.slf4j.LoggerFactory
import xn.e_2

class DummyAppUpdateManager internal constructor() : AppUpdateManager {
    private val appUpdateOperationSubject = b_2.m1<FileOperation>()
    private val appVersionSubject = a_2.m1<AppUpdateDto>()

    init {
        // Gives the version holder its first value, currentAppVersion(), before any other method
        // of this class can run.
        appVersionSubject.c(AppUpdateDto.currentAppVersion())
    }

    override fun observeAppVersion(): e_2<AppUpdateDto> {
        return appVersionSubject.b().F0(if (appVersionSubject.r1()) 1 else 0)
    }

    override fun onGooglePlayInstall() {
        LOGGER.debug("The app installed from Google play, so the auto-update is not applicable")
        appVersionSubject.c(AppUpdateDto.notApplicable())
    }

    override fun observeAppUpdateOperation(): e_2<FileOperation> {
        return appUpdateOperationSubject.b()
    }

    override fun handleAppUpdateOperation(operationStatus: FileOperation) {

    }

    override fun setAutoUpdateEnabled(isAutoupdateEnabled: Boolean) {
        LOGGER.debug("The app installed from Google play, so the auto-update is not applicable")
        // The flag is ignored: enabling and disabling both store notApplicable(), the same as
        // onGooglePlayInstall.
        appVersionSubject.c(AppUpdateDto.notApplicable())
    }

    override fun getCurrentAppUpdate(): AppUpdateDto {
        // When r1() is false the holder is not read, and a freshly built currentAppVersion() is
        // returned instead.
        return if (appVersionSubject.r1()) {
            appVersionSubject.p1()
        } else {
            AppUpdateDto.currentAppVersion()
        }
    }

    /**
     * The app is updated through Google Play, so there is nothing to check, start or re-read.
     */
    override fun checkForUpdate(userTriggered: Boolean) {
        LOGGER.debug("The app installed from Google play, so the auto-update is not applicable")
    }

    override fun startUpdate(userTriggered: Boolean) {
        LOGGER.debug("The app installed from Google play, so the auto-update is not applicable")
    }

    /**
     * Ignored, because this class keeps no URL.
     */
    override fun setUrlChanged(changed: Boolean) {
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger("DummyAppUpdateManager")
    }
}
