/*
 * Keeps the set of devices the user has checked, turns the confirm button on or off according to
 * whether that set is empty, and hands a copy of the set to the supplier on confirm. Because the
 * set lives in the presenter, attachView can resend a non-empty set to a newly attached view, so
 * the checks come back.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;


import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import app.util.CallUtils;

import app.presenter.BasePresenter;

import app.di2.Injector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import rx.functions.Action1;

public class CloneDisablePresenter extends BasePresenter<CloneDisableDialogView> {
   /**
    * A HashSet, so selecting the same device twice stores it once, and one deselect removes it.
    */
   private final Set<FileSource> selectedDevices = new HashSet<>();
   private final Action1<List<FileSource>> devicesSupplier;

   CloneDisablePresenter(Action1<List<FileSource>> devicesSupplier) {
      this.devicesSupplier = devicesSupplier;
   }

   private void deliverSelectedDevices(Action1<List<FileSource>> action1) throws Exception {
      // A fresh ArrayList is passed, so the receiver cannot change the presenter's set.
      action1.call(new ArrayList<>(this.selectedDevices));
   }

   @Override
   public void attachView(CloneDisableDialogView mvpView) {
      super.attachView(mvpView);
      if (!this.selectedDevices.isEmpty()) {
         this.getView().showSelectedDevices(new ArrayList<>(this.selectedDevices));
      }
   }

   void setDeviceSelected(FileSource fileSource, boolean newState) {
      if (newState) {
         this.selectedDevices.add(fileSource);
      } else {
         this.selectedDevices.remove(fileSource);
      }

      if (this.selectedDevices.isEmpty()) {
         this.getView().disableConfirmButton();
      } else {
         this.getView().enableConfirmButton();
      }
   }

   void confirm() {
      CallUtils.<Action1<List<FileSource>>>ifPresent(devicesSupplier, this::deliverSelectedDevices);
   }

   @Override
   protected void setUpView() {
      Injector.getMainComponent().inject(this);
   }
}
