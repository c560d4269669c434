/*
 * Sits between a presenter and its SocialMediaDetailsView instances. Each call builds a
 * ViewCommand subclass holding the arguments, registers it with the inherited viewCommands queue
 * and forwards the call directly to every attached view. The tag and strategy passed to each
 * command's constructor decide how the queue keeps it. Several commands share a tag, such as the
 * three content commands and the show and hide pairs. When a view attaches later, the queue
 * replays stored commands through their apply(view), which repeats the original call with the
 * saved arguments.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

import app.socialmedia.SocialMediaField;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each view command and forwards it to the attached views.
public class SocialMediaDetailsViewDispatcher extends MvpViewState<SocialMediaDetailsView> implements SocialMediaDetailsView {


  /**
   * Carries the resource id for changeImageBackground. It is tagged with the method name and
   * AddToEndSingleStrategy, the same pairing used by showGalleries and showImages.
   */
  public class ChangeImageBackgroundDelegate extends ViewCommand<SocialMediaDetailsView> {

    /**
     * The resource id is passed through unchanged, so zero or any other int reaches
     * changeImageBackground as given.
     */
    public final int backgroundRes;

    ChangeImageBackgroundDelegate(int backgroundRes) {
      // Under AddToEndSingleStrategy the queue keeps at most one changeImageBackground command, so
      // a reattached view gets only the newest id.
      super("changeImageBackground", AddToEndSingleStrategy.class);
      this.backgroundRes = backgroundRes;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.changeImageBackground(backgroundRes);
    }
  }


  /**
   * Every command method here keeps one order: build the delegate, hand it to viewCommands.beforeApply, return early
   * when hasNotView() is true, call each view in views, then hand the same delegate to viewCommands.afterApply. On the early
   * return neither the views nor viewCommands.afterApply see it.
   */
  @Override public void changeImageBackground(int backgroundRes) {
    ChangeImageBackgroundDelegate delegate = new ChangeImageBackgroundDelegate(backgroundRes);
    viewCommands.beforeApply(delegate);
    // Skipping afterApply here leaves whatever beforeApply recorded in viewCommands, so the
    // command can still reach a view that attaches later.
    if (hasNotView()) return;
    // The loop calls the view method directly rather than applying the delegate, which is only
    // stored.
    for (final SocialMediaDetailsView view : views) view.changeImageBackground(backgroundRes);
    viewCommands.afterApply(delegate);
  }

  /**
   * Keeps type and item exactly as passed, null included; apply(view) forwards those same references.
   */
  public class OpenEditGalleryDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final SocialMediaType type;

    public final GalleryItem item;

    OpenEditGalleryDelegate(SocialMediaType type, GalleryItem item) {
      // Under OneExecutionStateStrategy the command is removed in afterApply, so a call already
      // delivered to live views is not repeated when a view reattaches.
      super("openEditGallery", OneExecutionStateStrategy.class);
      this.type = type;
      this.item = item;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.openEditGallery(type, item);
    }
  }


  @Override public void openEditGallery(SocialMediaType type, GalleryItem item) {
    OpenEditGalleryDelegate delegate = new OpenEditGalleryDelegate(type, item);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    // Each view receives the same type and item references the delegate holds, so a later change
    // to the item object is seen by both paths.
    for (final SocialMediaDetailsView view : views) view.openEditGallery(type, item);
    viewCommands.afterApply(delegate);
  }

  /**
   * Tagged with OneExecutionStateStrategy, as are openEditGallery, performBack, showExitDialog, updateFilePosition
   * and updateIndicators.
   */
  public class OpenCreateGalleryDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final SocialMediaType type;

    OpenCreateGalleryDelegate(SocialMediaType type) {
      super("openCreateGallery", OneExecutionStateStrategy.class);
      this.type = type;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.openCreateGallery(type);
    }
  }


  /**
   * The live call and the stored delegate use the same type value, so a replay reproduces the
   * original call exactly.
   */
  @Override public void openCreateGallery(SocialMediaType type) {
    OpenCreateGalleryDelegate delegate = new OpenCreateGalleryDelegate(type);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.openCreateGallery(type);
    viewCommands.afterApply(delegate);
  }

  /**
   * Holds no arguments, so every performBack call creates a fresh instance carrying only the tag
   * and OneExecutionStateStrategy.
   */
  public class PerformBackDelegate extends ViewCommand<SocialMediaDetailsView> {

    PerformBackDelegate() {
      super("performBack", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.performBack();
    }
  }


  @Override public void performBack() {
    PerformBackDelegate delegate = new PerformBackDelegate();
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    // OneExecutionStateStrategy drops the command in afterApply, so a back request delivered to
    // live views is not replayed on a later attach.
    for (final SocialMediaDetailsView view : views) view.performBack();
    viewCommands.afterApply(delegate);
  }

  /**
   * Holds the single string argument of showExitDialog under the tag "showExitDialog" with
   * OneExecutionStateStrategy; apply(view) passes it back unchanged, null included.
   */
  public class ShowExitDialogDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final String message;

    ShowExitDialogDelegate(String message) {
      super("showExitDialog", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.showExitDialog(message);
    }
  }


  @Override public void showExitDialog(String message) {
    ShowExitDialogDelegate delegate = new ShowExitDialogDelegate(message);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showExitDialog(message);
    viewCommands.afterApply(delegate);
  }

  /**
   * Uses the same tag string and UniqueReplaceStrategy as HideCreateGalleryOptionsDelegate, so the
   * queue sees show and hide under one key; changing either tag string splits them apart.
   */
  public class ShowCreateGalleryOptionsDelegate extends ViewCommand<SocialMediaDetailsView> {

    ShowCreateGalleryOptionsDelegate() {
      super("SocialMediaDetailsView::create_gallery_option", UniqueReplaceStrategy.class);
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.showCreateGalleryOptions();
    }
  }


  @Override public void showCreateGalleryOptions() {
    ShowCreateGalleryOptionsDelegate delegate = new ShowCreateGalleryOptionsDelegate();
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showCreateGalleryOptions();
    viewCommands.afterApply(delegate);
  }

  /**
   * Its constructor mirrors ShowCreateGalleryOptionsDelegate's tag; the two differ only in which
   * view method apply(view) calls.
   */
  public class HideCreateGalleryOptionsDelegate extends ViewCommand<SocialMediaDetailsView> {

    HideCreateGalleryOptionsDelegate() {
      super("SocialMediaDetailsView::create_gallery_option", UniqueReplaceStrategy.class);
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.hideCreateGalleryOptions();
    }
  }


  @Override public void hideCreateGalleryOptions() {
    HideCreateGalleryOptionsDelegate delegate = new HideCreateGalleryOptionsDelegate();
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.hideCreateGalleryOptions();
    viewCommands.afterApply(delegate);
  }

  /**
   * Stores the caller's list reference rather than a copy, so whatever that list holds when
   * apply(view) runs is what the view receives.
   */
  public class ShowGalleriesDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final List<GalleryItem> galleries;

    public final String title;

    ShowGalleriesDelegate(List<GalleryItem> galleries, String title) {
      // AddToEndSingleStrategy keeps this command in the queue after afterApply, unlike the
      // one-execution commands, so a newly attached view is shown the latest galleries.
      super("showGalleries", AddToEndSingleStrategy.class);
      this.galleries = galleries;
      this.title = title;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.showGalleries(galleries, title);
    }
  }


  @Override public void showGalleries(List<GalleryItem> galleries, String title) {
    ShowGalleriesDelegate delegate = new ShowGalleriesDelegate(galleries, title);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showGalleries(galleries, title);
    viewCommands.afterApply(delegate);
  }

  /**
   * Shares the tag "SocialMediaDetailsView::content" and UniqueReplaceStrategy with
   * ShowContentFieldsDelegate and ShowContentWithPositionDelegate, so all three content commands
   * are queued under one key.
   */
  public class ShowContentDetailsDelegate extends ViewCommand<SocialMediaDetailsView> {

    ShowContentDetailsDelegate() {
      super("SocialMediaDetailsView::content", UniqueReplaceStrategy.class);
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.showContentDetails();
    }
  }


  @Override public void showContentDetails() {
    ShowContentDetailsDelegate delegate = new ShowContentDetailsDelegate();
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showContentDetails();
    viewCommands.afterApply(delegate);
  }

  /**
   * Keeps the position int as passed; nothing checks it against an item count, so any value,
   * negative included, is forwarded.
   */
  public class UpdateFilePositionDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final int position;

    UpdateFilePositionDelegate(int position) {
      // Removed from the queue in afterApply, so a position update sent while views are attached
      // is never replayed.
      super("updateFilePosition", OneExecutionStateStrategy.class);
      this.position = position;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.updateFilePosition(position);
    }
  }


  @Override public void updateFilePosition(int position) {
    UpdateFilePositionDelegate delegate = new UpdateFilePositionDelegate(position);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.updateFilePosition(position);
    viewCommands.afterApply(delegate);
  }

  /**
   * Stores type and the field list by reference under the shared content tag; apply(view) forwards
   * both to showContentFields in the same order.
   */
  public class ShowContentFieldsDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final SocialMediaType type;

    public final List<SocialMediaField> fields;

    ShowContentFieldsDelegate(SocialMediaType type, List<SocialMediaField> fields) {
      super("SocialMediaDetailsView::content", UniqueReplaceStrategy.class);
      this.type = type;
      this.fields = fields;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.showContentFields(type, fields);
    }
  }


  /**
   * The type and fields go to live views and into the delegate as the same references; neither is
   * copied.
   */
  @Override public void showContentFields(SocialMediaType type, List<SocialMediaField> fields) {
    ShowContentFieldsDelegate delegate = new ShowContentFieldsDelegate(type, fields);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showContentFields(type, fields);
    viewCommands.afterApply(delegate);
  }

  /**
   * Holds position, count and label in that order under the shared content tag; apply(view) hands
   * them to showContentWithPosition with no check that position is below count, so 5 and 3 are
   * forwarded as they are.
   */
  public class ShowContentWithPositionDelegate extends ViewCommand<SocialMediaDetailsView> {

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
    public void apply(SocialMediaDetailsView view) {
      view.showContentWithPosition(position, count, label);
    }
  }


  @Override public void showContentWithPosition(int position, int count, String label) {
    ShowContentWithPositionDelegate delegate = new ShowContentWithPositionDelegate(position, count, label);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showContentWithPosition(position, count, label);
    viewCommands.afterApply(delegate);
  }

  /**
   * Keeps the caller's list reference under OneExecutionStateStrategy, so the view reads the
   * list's contents at the moment apply(view) or the live call runs.
   */
  public class UpdateIndicatorsDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final List<SocialMediaInfo.MediaFileInfo> files;

    UpdateIndicatorsDelegate(List<SocialMediaInfo.MediaFileInfo> files) {
      super("updateIndicators", OneExecutionStateStrategy.class);
      this.files = files;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.updateIndicators(files);
    }
  }


  @Override public void updateIndicators(List<SocialMediaInfo.MediaFileInfo> files) {
    UpdateIndicatorsDelegate delegate = new UpdateIndicatorsDelegate(files);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.updateIndicators(files);
    viewCommands.afterApply(delegate);
  }

  /**
   * Tagged with AddToEndSingleStrategy like ShowGalleriesDelegate; the list is also held by reference.
   */
  public class ShowImagesDelegate extends ViewCommand<SocialMediaDetailsView> {

    public final List<SocialMediaInfo.MediaFileInfo> files;

    ShowImagesDelegate(List<SocialMediaInfo.MediaFileInfo> files) {
      super("showImages", AddToEndSingleStrategy.class);
      this.files = files;
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.showImages(files);
    }
  }


  @Override public void showImages(List<SocialMediaInfo.MediaFileInfo> files) {
    ShowImagesDelegate delegate = new ShowImagesDelegate(files);
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showImages(files);
    viewCommands.afterApply(delegate);
  }

  /**
   * showProgress is not declared in SocialMediaDetailsView itself but comes from its parent types;
   * this command uses the tag "LoadingDelegate :: progress" with UniqueReplaceStrategy, shared
   * with HideProgressDelegate.
   */
  public class ShowProgressDelegate extends ViewCommand<SocialMediaDetailsView> {

    ShowProgressDelegate() {
      super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.showProgress();
    }
  }


  @Override public void showProgress() {
    ShowProgressDelegate delegate = new ShowProgressDelegate();
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.showProgress();
    viewCommands.afterApply(delegate);
  }

  /**
   * Same tag and strategy as ShowProgressDelegate, so progress show and hide commands occupy one
   * key in the queue.
   */
  public class HideProgressDelegate extends ViewCommand<SocialMediaDetailsView> {

    HideProgressDelegate() {
      super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
    }

    @Override
    public void apply(SocialMediaDetailsView view) {
      view.hideProgress();
    }
  }


  @Override public void hideProgress() {
    HideProgressDelegate delegate = new HideProgressDelegate();
    viewCommands.beforeApply(delegate);
    if (hasNotView()) return;
    for (final SocialMediaDetailsView view : views) view.hideProgress();
    viewCommands.afterApply(delegate);
  }
}
