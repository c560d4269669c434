/*
 * Describes how LanguageFragment gets its presenter: one descriptor for the field named
 * "presenter". The descriptor creates a LanguagePresenter and assigns whatever presenter it is
 * handed back into that field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;

import binding.PresenterDescriptor;

public class LanguageFragmentInjections extends PresenterHost<LanguageFragment> {

  @Override
  public List<PresenterDescriptor<LanguageFragment>> getPresenterDescriptors() {
    List<PresenterDescriptor<LanguageFragment>> list
        = new ArrayList<PresenterDescriptor<LanguageFragment>>(1);
    list.add(new PresenterInjection());
    return list;
  }

  public class PresenterInjection extends PresenterDescriptor<LanguageFragment> {
    public PresenterInjection() {
      super("presenter", null, LanguagePresenter.class);
    }

    @Override
    public void bind(LanguageFragment target, Presenter presenter) {
      // The cast fails if the host hands over a presenter of another type.
      target.presenter = (LanguagePresenter) presenter;
    }

    @Override
    public Presenter<?> providePresenter(LanguageFragment target) {
      // Builds a new LanguagePresenter on each call. The descriptor keeps no instance of its own.
      return  new LanguagePresenter();
    }
  }
}
