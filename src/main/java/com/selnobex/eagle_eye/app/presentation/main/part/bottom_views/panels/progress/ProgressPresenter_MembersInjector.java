/*
 * Writes the presenter's package-private fileOperationsModel and cancelPolicy fields directly.
 * Both must be set before attach or cancelActiveOperation runs, since those methods dereference
 * them.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.manager.FirmwareUpgradeManager;

import pk.a_2;

public final class ProgressPresenter_MembersInjector implements a_2<ProgressPresenter> {
  public static void injectModel(ProgressPresenter instance, FileOperationsModel fileOperationsModel) {
    instance.fileOperationsModel = fileOperationsModel;
  }

  public static void injectCancelPolicy(
      ProgressPresenter instance, FirmwareUpgradeManager cancelPolicy) {
    instance.cancelPolicy = cancelPolicy;
  }
}
