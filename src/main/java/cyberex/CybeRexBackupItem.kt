/*
 * Holds one backup option. Only the constructor fields take part in equals and hashCode, so the
 * mutable subtitle and message, which start empty, do not affect equality.
 */
package cyberex

import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType

data class CybeRexBackupItem(
        private val type: CybeRexBackupType,
        private val iconResId: Int,
        private val title: String
) {
    private var subtitle: String = ""
    private var message: CharSequence = ""

    fun getMessage() = message

    fun getIconResId() = iconResId

    fun getTitle() = title

    fun getType() = type

    fun getSubtitle() = subtitle

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun setMessage(message: CharSequence) {
        this.message = message
    }
}
