/*
 * Declares the commands a presenter can send to the social media details screen: the gallery list
 * and gallery editing, content fields, image pages with their position and error indicators, the
 * background, the exit dialog and back navigation. SocialMediaDetailsViewDispatcher implements
 * every method declared here and records each call for replay.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

import java.util.List;

import loading.PanelHost;

import app.socialmedia.SocialMediaField;
import moxy.MvpView;


/**
 * Parameter names here and in the dispatcher differ, so arguments match by position only.
 */
interface SocialMediaDetailsView extends MvpView, PanelHost {

  void showGalleries(List<GalleryItem> items, String galleryId);
  void updateIndicators(List<SocialMediaInfo.MediaFileInfo> errors);
  void showContentFields(SocialMediaType type, List<SocialMediaField> fieldErrors);
  void updateFilePosition(int currentPosition);
  void showContentDetails();
  void hideCreateGalleryOptions();
  void openEditGallery(SocialMediaType type, GalleryItem item);
  void openCreateGallery(SocialMediaType type);
  void performBack();
  void showExitDialog(String galleryId);
  void showCreateGalleryOptions();
  void changeImageBackground(int imageBackground);
  void showContentWithPosition(int position, int count, String title);
  void showImages(List<SocialMediaInfo.MediaFileInfo> files);
}
