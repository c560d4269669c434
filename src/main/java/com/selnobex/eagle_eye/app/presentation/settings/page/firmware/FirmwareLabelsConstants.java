/*
 * Final class with an empty body: it declares no fields or methods.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

public final class FirmwareLabelsConstants {
}
