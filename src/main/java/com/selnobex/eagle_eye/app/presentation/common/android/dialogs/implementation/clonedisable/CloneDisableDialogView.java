/*
 * Declares the three callbacks the presenter uses to push the current selection and the confirm
 * button's state to the dialog.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.List;
import moxy.MvpView;

interface CloneDisableDialogView extends MvpView {
   void showSelectedDevices(List<FileSource> devices);

   void enableConfirmButton();

   void disableConfirmButton();
}
