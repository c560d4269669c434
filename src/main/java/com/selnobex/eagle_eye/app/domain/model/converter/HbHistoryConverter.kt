/*
 * Turns job operations from the control API into HistoryItem entries and refreshes their texts.
 * fromDtoNullSafe folds the job's volumes into one status, item count and error code. The private
 * title and subtitle builders then turn these into strings through SystemResources. updateLanguage
 * reruns the same builders on a stored item, so its texts can be rebuilt from the resources again.
 * Converting a HistoryItem back into a JobOperation throws an exception.
 */
package com.selnobex.eagle_eye.app.domain.model.converter

import androidx.annotation.StringRes
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobOperation
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType
import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem
import com.selnobex.odonata.app.R

import org.joda.time.DateTime

class HbHistoryConverter(val resourceManager: SystemResources) :
    Converter<HistoryItem, JobOperation>() {

    /**
     * Ingest jobs get a headline chosen by status, while clone jobs use the device name as the
     * title for every status.
     */
    private fun buildTitle(
        type: JobType,
        status: HistoryItem.Status,
        deviceName: String
    ): String = when (type) {
        JobType.INGEST -> when (status) {
            HistoryItem.Status.ERROR -> resourceManager.getString(R.string.notifications_copy_failed)
            HistoryItem.Status.CANCELED -> resourceManager.getString(R.string.notifications_copy_canceled)
            HistoryItem.Status.SUCCESS -> resourceManager.getString(R.string.notifications_copy_complete)
        }
        JobType.CLONE -> deviceName
    }

    /**
     * Error subtitles look up a message by error code, but only clone jobs give the no-space codes
     * their own text.
     */
    private fun buildSutTitle(
        type: JobType,
        status: HistoryItem.Status,
        numberItems: Int,
        deviceName: String,
        errorCode: Int
    ): String = when (type) {
        JobType.INGEST -> when (status) {
            HistoryItem.Status.ERROR -> resourceManager.getString(getDefaultErrorMessageId(errorCode))
            HistoryItem.Status.CANCELED -> resourceManager.getStringFormatted(
                R.string.notifications_cancel_subtitle,
                deviceName
            )
            // numberItems goes in twice, once as the quantity that picks the plural form and once
            // as a format argument, followed by the device name; for example, 3 items yields the
            // plural form for 3 with 3 and the device name filled in.
            HistoryItem.Status.SUCCESS -> resourceManager.getQuantityStringFormatted(
                R.plurals.notifications_copy_subtitle,
                numberItems,
                numberItems,
                deviceName
            )
        }
        JobType.CLONE -> when (status) {
            HistoryItem.Status.ERROR -> {
                val apiErrorType = ApiErrorDto.Type.getTypeByCode(errorCode)
                when (apiErrorType) {
                    // Both placeholders of the not-enough-space message receive the same device
                    // name.
                    ApiErrorDto.Type.INGEST_FILE_NO_SPACE_LEFT,
                    ApiErrorDto.Type.INGEST_NO_SPACE_LEFT
                    -> resourceManager.getStringFormatted(
                        R.string.dialog_clone_not_enough_space_message,
                        deviceName,
                        deviceName
                    )
                    else -> resourceManager.getString(getDefaultErrorMessageId(errorCode))
                }
            }
            HistoryItem.Status.CANCELED -> resourceManager.getString(R.string.settings_clone_item_clone_canceled)
            HistoryItem.Status.SUCCESS -> resourceManager.getString(R.string.settings_clone_item_clone_complete)
        }
    }

    /**
     * Falls back to the generic error string when the code matches no ApiErrorDto type or the
     * matched type has no message.
     */
    @StringRes
    private fun getDefaultErrorMessageId(code: Int): Int {
        val apiErrorType = ApiErrorDto.Type.getTypeByCode(code)
        return if (apiErrorType != null && apiErrorType.hasMessage()) {
            apiErrorType.getMessageId()
        } else {
            R.string.error_generic_message
        }
    }

    /**
     * Maps the stored Type back to a JobType and rebuilds only title and subTitle; copy keeps
     * every other field unchanged.
     */
    fun updateLanguage(historyItem: HistoryItem): HistoryItem {
        return historyItem.let {
            val type = when (it.type) {
                HistoryItem.Type.COPY -> JobType.INGEST
                HistoryItem.Type.CLONE -> JobType.CLONE
            }
            it.copy(
                title = buildTitle(
                    type = type,
                    status = it.status,
                    deviceName = it.deviceName
                ),
                subTitle = buildSutTitle(
                    type = type,
                    status = it.status,
                    numberItems = it.numberItems,
                    deviceName = it.deviceName,
                    errorCode = it.errorCode
                ))
        }
    }

    /**
     * Only the JobOperation to HistoryItem direction is supported.
     */
    override fun fromBusinessNullSafe(historyItem: HistoryItem): JobOperation {
        throw UnsupportedOperationException()
    }

    override fun fromDtoNullSafe(jobOperation: JobOperation): HistoryItem {
        val type = if (jobOperation.type == JobType.INGEST) {
            HistoryItem.Type.COPY
        } else {
            HistoryItem.Type.CLONE
        }
        // With null or empty volumes, the item stays SUCCESS with 0 items and error code 0.
        var status = HistoryItem.Status.SUCCESS
        var numberItems = 0
        var errorCode = 0

        // Item counts add up over all volumes whatever their status. ERROR is sticky: for volumes
        // [CANCELED, FAILED with code e], status goes CANCELED then ERROR with e, while [FAILED,
        // CANCELED] stays ERROR. A FAILED volume carrying the INGEST_TERMINATED code becomes
        // ERROR, because the FAILED check comes first.
        jobOperation.volumes?.forEach {
            numberItems += it.totalNbElements
            if (status != HistoryItem.Status.ERROR && it.status == IngestVolumeStatus.FAILED) {
                status = HistoryItem.Status.ERROR
                errorCode = it.errorCode
            } else if (status != HistoryItem.Status.ERROR &&
                (it.status == IngestVolumeStatus.CANCELED || it.errorCode == ApiErrorDto.Type.INGEST_TERMINATED.getCodeNumber())
            ) {
                status = HistoryItem.Status.CANCELED
            }
        }

        // A null job type builds the texts as INGEST. A null device name becomes empty, so a clone
        // title can be blank.
        val jobType = jobOperation.type ?: JobType.INGEST
        val deviceName = jobOperation.deviceName.orEmpty()
        // A missing finishedDate is stamped with the time of conversion.
        return HistoryItem(
            title = buildTitle(
                type = jobType,
                status = status,
                deviceName = deviceName
            ),
            subTitle = buildSutTitle(
                type = jobType,
                status = status,
                numberItems = numberItems,
                deviceName = deviceName,
                errorCode = errorCode
            ),
            dateTime = jobOperation.finishedDate ?: DateTime.now(),
            type = type,
            status = status,
            deviceName = deviceName,
            numberItems = numberItems,
            errorCode = errorCode
        )
    }
}
