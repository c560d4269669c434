/*
 * Service that creates a FileOperationPresenter with false. When told to stop through
 * FileOperationServiceControl, it stops itself with stopSelf.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.service.operation

import app.fileoperation2.FileOperationPresenter
import app.fileoperation2.FileOperationServiceControl
import app.service.BaseService

class UploadFileOperationService : BaseService(), FileOperationServiceControl {
    lateinit var presenter: FileOperationPresenter

    fun createNotificationHelper() = FileOperationPresenter(false)

    override fun stopService() = stopSelf()
}
