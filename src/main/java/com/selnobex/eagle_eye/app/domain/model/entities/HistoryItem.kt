/*
 * Records one past copy or clone run and its outcome; the nested enums map each kind and outcome
 * to drawable and color resources.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.odonata.app.R
import org.joda.time.DateTime
import java.io.Serializable

/**
 * Every property, the Joda DateTime included, is serializable, as Serializable requires.
 */
data class HistoryItem(
    val title: String,
    val subTitle: String,
    val dateTime: DateTime,
    val type: Type,
    val status: Status,
    val deviceName: String,
    val numberItems: Int,
    val errorCode: Int
) : Serializable {

    enum class Type(
        val iconId: Int
    ) {
        COPY(R.drawable.ic_status_copy_big),
        CLONE(R.drawable.ic_settings_backup)
    }

    enum class Status(
        val iconId: Int,
        val colorId: Int
    ) {
        SUCCESS(R.drawable.ic_check_circle, R.color.green),
        CANCELED(R.drawable.ic_warning, R.color.yellow),
        ERROR(R.drawable.ic_error, R.color.red)
    }
}
