/*
 * The calls JobOfferPresenter makes on its view: ask for a full or incremental copy, choose a
 * clone destination among several volumes, or warn about a slow device with cancel and proceed
 * callbacks.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;


import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.List;

import app.registry.MvpView;
import rx.functions.Action0;

interface JobOfferView extends MvpView {
  void showAskFullCopyDialog(String deviceName);

  void showChooseCloneVolumeDestinationDialog(FileSource file, List<VolumeDto> volumes);

  void showSlowDeviceDialog(String deviceName, Action0 cancel, Action0 proceed);
}
