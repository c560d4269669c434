package app.manager

import com.selnobex.eagle_eye.app.domain.model.dto.AppUpdateDto
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import xn.e_2

/** The app version and its update operations, as the settings and notifications observe them. */
interface AppUpdateManager {
    fun observeAppVersion(): e_2<AppUpdateDto>

    fun onGooglePlayInstall()

    fun observeAppUpdateOperation(): e_2<FileOperation>

    fun handleAppUpdateOperation(operationStatus: FileOperation)

    fun setAutoUpdateEnabled(isAutoupdateEnabled: Boolean)

    fun getCurrentAppUpdate(): AppUpdateDto

    fun checkForUpdate(userTriggered: Boolean)

    fun startUpdate(userTriggered: Boolean)

    /** The update server address was changed in the settings. */
    fun setUrlChanged(changed: Boolean)
}
