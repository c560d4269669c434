/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

public final class SocialMediaSharingHolder {
}
