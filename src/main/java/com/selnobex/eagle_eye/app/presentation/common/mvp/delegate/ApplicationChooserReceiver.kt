/*
 * Receives the chooser result broadcast and forwards the chosen component's class name, along with
 * the integer from APPLICATION_KEY, to the injected ApplicationChooserModel.
 */
package com.selnobex.eagle_eye.app.presentation.common.mvp.delegate

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.di2.Injector
import com.selnobex.eagle_eye.app.domain.model.state.ApplicationChooserModel

class ApplicationChooserReceiver : BroadcastReceiver() {

    lateinit var applicationChooserModel: ApplicationChooserModel

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injected on each broadcast, as PowerConnectionReceiver is: a manifest receiver may be made before the graph.
        Injector.getApplicationComponent().inject(this)
        // A broadcast that lacks either extra is ignored. A null component is still emitted, with
        // an empty class name.
        if (intent != null &&
                intent.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT)
                && intent.hasExtra("APPLICATION_KEY")) {
            val chosenComponent = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            val applicationKey = intent.getIntExtra("APPLICATION_KEY", 0)
            val chosenComponentString = chosenComponent?.className ?: ""
            applicationChooserModel.emitChosenApplication(applicationKey, chosenComponentString)
        }
    }
}
