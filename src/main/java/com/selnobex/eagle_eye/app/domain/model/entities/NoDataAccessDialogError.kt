/*
 * A dialog error with the fixed code 100002 that also carries the source device id.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

class NoDataAccessDialogError(title: String, message: String, val sourceDeviceId: String) : DialogError(100002, title, message, DialogError.Type.DIALOG)
