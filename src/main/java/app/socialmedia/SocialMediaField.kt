/*
 * Holds one social media detail field: its section, its requirement state, an optional value and a
 * separate required flag. Each section carries the resource id of its container view.
 */
package app.socialmedia

import com.selnobex.odonata.app.R

/**
 * Helper for social media details
 */
class SocialMediaField(val type: SocialMediaField.SocialMediaSection,
                       val state: SocialMediaField.FieldRequirement,
                       val value: String?,
                       val required: Boolean) {

    enum class SocialMediaSection(val containerId: Int) {
        TITLE(R.id.social_media_details_title_container),
        DESCRIPTION(R.id.social_media_details_description_container),
        GALLERIES(R.id.social_media_details_galleries_container)
    }

    enum class FieldRequirement {
        OPTIONAL, REQUIRED
    }
}
