/*
 * Shows a dialog about a battery-saving workaround for a named device. Part of its message is a
 * tappable link that opens a web address, and a "don't show" checkbox records its state when OK is
 * pressed. createDialog reads deviceName, which handleArguments sets from the arguments packed by
 * newInstance. The OK handler uses preferences, which onFirstCreate injects. Both fields are
 * lateinit, so those hooks must run before the dialog is built or confirmed.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import com.selnobex.odonata.app.R
import app.di2.Injector
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import ids.ViewIds
import app.prefs.AppPreferences

class HuaweiBatterySaveDialog : BaseDialogFragment() {

    lateinit var preferences: AppPreferences

    private lateinit var deviceName: String

    override fun createDialog(): Dialog {
        val builder = DialogsHelper.createThemedBuilder(context)
        builder.title(R.string.dialog_huawei_workaround_title)
        val dialogView = View.inflate(context, R.layout.dialog_huawei, null)

        val urlLink= getString(R.string.dialog_huawei_workaround_link_text)

        val message = dialogView.findViewById<TextView>(ViewIds.dialog_huawei_message)
        // The link text goes into the message itself so that makeClickableLink can find it by
        // searching the finished string.
        val messageString = getString(R.string.dialog_huawei_workaround_message, deviceName, urlLink)

        message.text = makeClickableLink(messageString, urlLink, R.string.dialog_huawei_url)
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan, and the
        // link would do nothing.
        message.movementMethod = LinkMovementMethod.getInstance()

        builder.customView(dialogView, true)
        builder.positiveText(R.string.ok)
        // The checkbox is read only when OK is pressed, so closing the dialog any other way saves
        // nothing.
        builder.onPositive { dialog, which ->
            val dontShowCheckBox = dialogView.findViewById<AppCompatCheckBox>(ViewIds.dialog_huawei_dont_show)
            preferences.setHuaweiBatteryDialogHidden(dontShowCheckBox.isChecked)
        }

        return builder.build()
    }

    override fun getTagName(): String = TAG

    override fun onFirstCreate() {
        super.onFirstCreate()
        Injector.getMainComponent().inject(this)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing device name becomes an empty string rather than leaving the lateinit field
        // unset.
        deviceName = arguments.getString(ARG_DEVICE_NAME, "")
    }


    /**
     * Spans the first occurrence of urlText. For example, with text "See the guide here" and
     * urlText "guide", the span covers indices 8 to 13. The span's click resolves linkRes when
     * tapped and opens that address with an ACTION_VIEW intent.
     */
    private fun makeClickableLink(text: String, urlText: String, @StringRes linkRes: Int): SpannableStringBuilder {

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(linkRes)))
                startActivity(intent)
            }
        }

        val stringBuilder = SpannableStringBuilder(text)

        stringBuilder.setSpan(
            clickableSpan,
            text.indexOf(urlText),
            text.indexOf(urlText) + urlText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return stringBuilder
    }


    companion object Factory {

        private const val ARG_DEVICE_NAME = "device_name"


        private const val TAG = "HuaweiBatterySaveDialog"

        /**
         * Exposes the same TAG that getTagName returns, so other code can look the dialog up
         * without an instance.
         */
        fun getTag() = TAG

        fun newInstance(deviceName: String): HuaweiBatterySaveDialog {
            val args = Bundle()
            args.putString(ARG_DEVICE_NAME, deviceName)

            val fragment = HuaweiBatterySaveDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
