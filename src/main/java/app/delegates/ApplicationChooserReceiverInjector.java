/*
 * Writes an ApplicationChooserModel straight into the public applicationChooserModel field of an
 * ApplicationChooserReceiver, replacing any earlier value.
 */
package app.delegates;

import com.selnobex.eagle_eye.app.domain.model.state.ApplicationChooserModel;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.ApplicationChooserReceiver;

public final class ApplicationChooserReceiverInjector implements pk.a_2<ApplicationChooserReceiver> {
    public static void injectModel(
        ApplicationChooserReceiver instance, ApplicationChooserModel model) {
        instance.applicationChooserModel = model;
    }
}
