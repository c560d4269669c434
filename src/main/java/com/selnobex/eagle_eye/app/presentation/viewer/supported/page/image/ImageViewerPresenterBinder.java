/*
 * Moxy presenter binder for ImageViewerFragment that declares a single presenter field. The field
 * creates the presenter through the fragment's createPresenter, tags it with the fragment's file
 * path and assigns it to the fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds the presenter field of {@link ImageViewerFragment}.
 */
public class ImageViewerPresenterBinder extends PresenterBinder<ImageViewerFragment> {
  @Override
  public List<PresenterField<? super ImageViewerFragment>> getPresenterFields() {
    List<PresenterField<? super ImageViewerFragment>> result =
        new ArrayList<>(1);
    result.add(new PresenterBinding());
    return result;
  }

  public class PresenterBinding extends PresenterField<ImageViewerFragment> {
    public PresenterBinding() {
      super("presenter", null, ImageViewerPresenter.class);
    }

    @Override
    public void bind(ImageViewerFragment view, MvpPresenter presenter) {
      view.presenter = (ImageViewerPresenter) presenter;
    }

    @Override
    public String getTag(ImageViewerFragment view) {
      // String.valueOf gives the tag, so fragments with the same absolute path get the same tag.
      return String.valueOf(view.getFilePath());
    }

    @Override public MvpPresenter<?> providePresenter(ImageViewerFragment view) {
      // Called for a new presenter; the item comes from the fragment's arguments.
      return view.createPresenter();
    }
  }
}
