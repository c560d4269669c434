/*
 * Declares a final class in this package with no fields, constructors or methods.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

public final class SocialMediaDetailsUtils {



}
