/*
 * Commands the presenter sends to the screen: highlight a language, and close.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;

import app.registry.MvpView;

interface LanguageView extends MvpView {

    void showLanguage(LanguageItem language);

    void goBack();
}
