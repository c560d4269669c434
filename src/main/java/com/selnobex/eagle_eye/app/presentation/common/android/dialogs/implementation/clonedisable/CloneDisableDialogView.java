package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.List;

/**
 * Commands the presenter sends; the dialog and CloneDisableViewImpl both implement them.
 */
interface CloneDisableDialogView extends w1.i_2 {
   void showSelectedDevices(List<FileSource> devices);

   void enableConfirmButton();

   void disableConfirmButton();
}
