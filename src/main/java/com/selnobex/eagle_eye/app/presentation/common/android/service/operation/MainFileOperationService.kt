/*
 * Service that creates a FileOperationPresenter with true. When told to stop through
 * FileOperationServiceControl, it stops itself with stopSelf.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.service.operation

import app.fileoperation2.FileOperationPresenter
import app.fileoperation2.FileOperationServiceControl
import app.service.BaseService

class MainFileOperationService : BaseService(), FileOperationServiceControl {
    /**
     * Lateinit and not assigned here, so it must be set before it is read.
     */
    lateinit var presenter: FileOperationPresenter

    fun createNotificationHelper() = FileOperationPresenter(true)

    override fun stopService() = stopSelf()
}
