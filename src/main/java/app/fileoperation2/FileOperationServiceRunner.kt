/*
 * Starts the file operation service whenever the shared operation list emits, choosing the upload
 * or main service by uploadMode. The presenter watches the same fileOperationsObservable and stops
 * the service after it stays empty, so the two together keep the service alive only while work
 * exists. Subscription begins in the constructor, so creating the runner is enough to start
 * watching.
 */
package app.fileoperation2

import android.content.Context
import android.content.Intent

import app.device.RequestManager

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.MainFileOperationService
import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.UploadFileOperationService

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FileOperationServiceRunner(
        private val appContext: Context,
        private val fileOperationsModel: FileOperationsModel,
        private val uploadMode: Boolean
) {
    private val subscriptions: RequestManager = RequestManager()

    init {
        subscribeToOperations()
        logger.debug("FileOperationServiceRunner created")
    }

    private fun subscribeToOperations() {
        subscriptions.subscribeWithErrorOnMain(
                fileOperationsModel.fileOperationsObservable,

                {

                    // Every emission, including an empty list, triggers a start request; Android
                    // delivers a repeated start to an already running service instead of creating
                    // a second one.
                    val serviceClass = if (uploadMode)
                        UploadFileOperationService::class.java
                    else
                        MainFileOperationService::class.java
                    val startServiceIntent = Intent(appContext, serviceClass)

                    logger.debug("Try to start service $startServiceIntent")
                    try {
                        appContext.startService(startServiceIntent)

                    } catch (ex: Exception) {

                        logger.warn("Failed to start service $startServiceIntent: ", ex)

                    }
                },
                {
                    logger.warn("Error while watching file operations in ServiceRunner", it)
                }
        )
    }

    private companion object {
        val logger: Logger = LoggerFactory.getLogger("FileOperationServiceRunner")
    }
}
