package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

import app.socialmedia.SocialMediaField;

// Records each view command and forwards it to the attached views.
public class SocialMediaDetailsViewDispatcher extends y1.a_2<SocialMediaDetailsView> implements SocialMediaDetailsView {


  /**
   * Carries the resource id for changeImageBackground. It is tagged with the method name and
   * z1.a_2, the same pairing used by showGalleries and showImages.
   */
  public class ChangeImageBackgroundDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final int backgroundRes;

    ChangeImageBackgroundDelegate(int backgroundRes) {
      super("changeImageBackground", z1.a_2.class);
      this.backgroundRes = backgroundRes;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.changeImageBackground(backgroundRes);
    }
  }


  /**
   * Every command method here keeps one order: build the delegate, hand it to c.b, return early
   * when S5() is true, call each view in e, then hand the same delegate to c.a. On the early
   * return neither the views nor c.a see it.
   */
  @Override public void changeImageBackground(int backgroundRes) {
    ChangeImageBackgroundDelegate delegate = new ChangeImageBackgroundDelegate(backgroundRes);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.changeImageBackground(backgroundRes);
    c.a(delegate);
  }

  /**
   * Keeps type and item exactly as passed, null included; a(view) forwards those same references.
   */
  public class OpenEditGalleryDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final SocialMediaType type;

    public final GalleryItem item;

    OpenEditGalleryDelegate(SocialMediaType type, GalleryItem item) {
      super("openEditGallery", z1.d_2.class);
      this.type = type;
      this.item = item;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.openEditGallery(type, item);
    }
  }


  @Override public void openEditGallery(SocialMediaType type, GalleryItem item) {
    OpenEditGalleryDelegate delegate = new OpenEditGalleryDelegate(type, item);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.openEditGallery(type, item);
    c.a(delegate);
  }

  /**
   * Tagged with z1.d_2, as are openEditGallery, performBack, showExitDialog, updateFilePosition
   * and updateIndicators.
   */
  public class OpenCreateGalleryDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final SocialMediaType type;

    OpenCreateGalleryDelegate(SocialMediaType type) {
      super("openCreateGallery", z1.d_2.class);
      this.type = type;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.openCreateGallery(type);
    }
  }


  @Override public void openCreateGallery(SocialMediaType type) {
    OpenCreateGalleryDelegate delegate = new OpenCreateGalleryDelegate(type);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.openCreateGallery(type);
    c.a(delegate);
  }

  /**
   * Holds no arguments, so every performBack call creates a fresh instance carrying only the tag
   * and z1.d_2.
   */
  public class PerformBackDelegate extends y1.b_2<SocialMediaDetailsView> {

    PerformBackDelegate() {
      super("performBack", z1.d_2.class);
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.performBack();
    }
  }


  @Override public void performBack() {
    PerformBackDelegate delegate = new PerformBackDelegate();
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.performBack();
    c.a(delegate);
  }

  /**
   * The message is passed through unchanged; null is not filtered here.
   */
  public class ShowExitDialogDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final String message;

    ShowExitDialogDelegate(String message) {
      super("showExitDialog", z1.d_2.class);
      this.message = message;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showExitDialog(message);
    }
  }


  @Override public void showExitDialog(String message) {
    ShowExitDialogDelegate delegate = new ShowExitDialogDelegate(message);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showExitDialog(message);
    c.a(delegate);
  }

  /**
   * Uses the same tag and UniqueReplaceStrategy as HideCreateGalleryOptionsDelegate; keep both
   * strings identical if either is edited.
   */
  public class ShowCreateGalleryOptionsDelegate extends y1.b_2<SocialMediaDetailsView> {

    ShowCreateGalleryOptionsDelegate() {
      super("SocialMediaDetailsView::create_gallery_option", UniqueReplaceStrategy.class);
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showCreateGalleryOptions();
    }
  }


  @Override public void showCreateGalleryOptions() {
    ShowCreateGalleryOptionsDelegate delegate = new ShowCreateGalleryOptionsDelegate();
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showCreateGalleryOptions();
    c.a(delegate);
  }

  /**
   * Counterpart of ShowCreateGalleryOptionsDelegate with the same tag and strategy class.
   */
  public class HideCreateGalleryOptionsDelegate extends y1.b_2<SocialMediaDetailsView> {

    HideCreateGalleryOptionsDelegate() {
      super("SocialMediaDetailsView::create_gallery_option", UniqueReplaceStrategy.class);
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.hideCreateGalleryOptions();
    }
  }


  @Override public void hideCreateGalleryOptions() {
    HideCreateGalleryOptionsDelegate delegate = new HideCreateGalleryOptionsDelegate();
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.hideCreateGalleryOptions();
    c.a(delegate);
  }

  /**
   * Stores the caller's list reference rather than a copy, so whatever that list holds when
   * a(view) runs is what the view receives.
   */
  public class ShowGalleriesDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final List<GalleryItem> galleries;

    public final String title;

    ShowGalleriesDelegate(List<GalleryItem> galleries, String title) {
      super("showGalleries", z1.a_2.class);
      this.galleries = galleries;
      this.title = title;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showGalleries(galleries, title);
    }
  }


  @Override public void showGalleries(List<GalleryItem> galleries, String title) {
    ShowGalleriesDelegate delegate = new ShowGalleriesDelegate(galleries, title);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showGalleries(galleries, title);
    c.a(delegate);
  }

  /**
   * ShowContentDetails, ShowContentFields and ShowContentWithPosition all use the tag
   * "SocialMediaDetailsView::content" with UniqueReplaceStrategy; the three strings must stay the
   * same.
   */
  public class ShowContentDetailsDelegate extends y1.b_2<SocialMediaDetailsView> {

    ShowContentDetailsDelegate() {
      super("SocialMediaDetailsView::content", UniqueReplaceStrategy.class);
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showContentDetails();
    }
  }


  @Override public void showContentDetails() {
    ShowContentDetailsDelegate delegate = new ShowContentDetailsDelegate();
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showContentDetails();
    c.a(delegate);
  }

  /**
   * The position is kept unchecked; any int, negative values included, reaches the view.
   */
  public class UpdateFilePositionDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final int position;

    UpdateFilePositionDelegate(int position) {
      super("updateFilePosition", z1.d_2.class);
      this.position = position;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.updateFilePosition(position);
    }
  }


  @Override public void updateFilePosition(int position) {
    UpdateFilePositionDelegate delegate = new UpdateFilePositionDelegate(position);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.updateFilePosition(position);
    c.a(delegate);
  }

  /**
   * Like ShowGalleriesDelegate, keeps the fields list by reference.
   */
  public class ShowContentFieldsDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final SocialMediaType type;

    public final List<SocialMediaField> fields;

    ShowContentFieldsDelegate(SocialMediaType type, List<SocialMediaField> fields) {
      super("SocialMediaDetailsView::content", UniqueReplaceStrategy.class);
      this.type = type;
      this.fields = fields;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showContentFields(type, fields);
    }
  }


  @Override public void showContentFields(SocialMediaType type, List<SocialMediaField> fields) {
    ShowContentFieldsDelegate delegate = new ShowContentFieldsDelegate(type, fields);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showContentFields(type, fields);
    c.a(delegate);
  }

  /**
   * Position, count and label are stored as given; nothing here checks that position is below
   * count.
   */
  public class ShowContentWithPositionDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final int position;

    public final int count;

    public final String label;

    ShowContentWithPositionDelegate(int position, int count, String label) {
      super("SocialMediaDetailsView::content", UniqueReplaceStrategy.class);
      this.position = position;
      this.count = count;
      this.label = label;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showContentWithPosition(position, count, label);
    }
  }


  @Override public void showContentWithPosition(int position, int count, String label) {
    ShowContentWithPositionDelegate delegate = new ShowContentWithPositionDelegate(position, count, label);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showContentWithPosition(position, count, label);
    c.a(delegate);
  }

  /**
   * Keeps the files list by reference, not a copy.
   */
  public class UpdateIndicatorsDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final List<SocialMediaInfo.MediaFileInfo> files;

    UpdateIndicatorsDelegate(List<SocialMediaInfo.MediaFileInfo> files) {
      super("updateIndicators", z1.d_2.class);
      this.files = files;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.updateIndicators(files);
    }
  }


  @Override public void updateIndicators(List<SocialMediaInfo.MediaFileInfo> files) {
    UpdateIndicatorsDelegate delegate = new UpdateIndicatorsDelegate(files);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.updateIndicators(files);
    c.a(delegate);
  }

  /**
   * Tagged with z1.a_2 like ShowGalleriesDelegate; the list is also held by reference.
   */
  public class ShowImagesDelegate extends y1.b_2<SocialMediaDetailsView> {

    public final List<SocialMediaInfo.MediaFileInfo> files;

    ShowImagesDelegate(List<SocialMediaInfo.MediaFileInfo> files) {
      super("showImages", z1.a_2.class);
      this.files = files;
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showImages(files);
    }
  }


  @Override public void showImages(List<SocialMediaInfo.MediaFileInfo> files) {
    ShowImagesDelegate delegate = new ShowImagesDelegate(files);
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showImages(files);
    c.a(delegate);
  }

  /**
   * Its tag, "LoadingDelegate :: progress" with spaces around the colons, must stay identical to
   * HideProgressDelegate's.
   */
  public class ShowProgressDelegate extends y1.b_2<SocialMediaDetailsView> {

    ShowProgressDelegate() {
      super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.showProgress();
    }
  }


  @Override public void showProgress() {
    ShowProgressDelegate delegate = new ShowProgressDelegate();
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.showProgress();
    c.a(delegate);
  }

  /**
   * Counterpart of ShowProgressDelegate; same tag and strategy class.
   */
  public class HideProgressDelegate extends y1.b_2<SocialMediaDetailsView> {

    HideProgressDelegate() {
      super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
    }

    @Override
    public void a(SocialMediaDetailsView view) {
      view.hideProgress();
    }
  }


  @Override public void hideProgress() {
    HideProgressDelegate delegate = new HideProgressDelegate();
    c.b(delegate);
    if (S5()) return;
    for (final SocialMediaDetailsView view : e) view.hideProgress();
    c.a(delegate);
  }
}
