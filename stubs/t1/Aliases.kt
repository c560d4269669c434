// The name the Kotlin callers use for com.afollestad.materialdialogs.DialogAction.
package t1

typealias DialogAction = b_2
