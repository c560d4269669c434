/*
 * Lists six social networks as enum constants.
 */
package app.social

enum class SocialNetwork {
        INSTAGRAM,
        FACEBOOK,
        PINTEREST,
        FLICKR,
        REDDIT,
        IMGUR,
    }
