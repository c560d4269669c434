/*
 * Static setters for MessagePresenter's three dependency fields. Every message build needs
 * resources, only a finished ingest reads ingestConfig, and only an OK tap reads panelsModel.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel;

import injection.MembersInjector;

import app.prefs.AppPreferences;

public final class MessagePresenterInjector implements MembersInjector<MessagePresenter> {
  public static void injectPanelsModel(MessagePresenter instance, TelreRoModel panelsModel) {
    instance.panelsModel = panelsModel;
  }

  public static void injectIngestConfig(MessagePresenter instance, AppPreferences ingestConfig) {
    instance.ingestConfig = ingestConfig;
  }

  public static void injectResources(MessagePresenter instance, SystemResources resources) {
    instance.resources = resources;
  }
}
