/*
 * Loads a text file as a list of lines and reports on it by calling TextViewerView methods on l().
 * g() runs the base g() first, and if the letter-box flag was set it then sends a resolved
 * background colour resource id. o() shows loading and subscribes to loadText, which reads a local
 * file through FileUtils or fetches a remote one with httpClient. httpClient, storage and theme
 * are package-visible so that TextViewerPresenterMembersInjector can write them, and setUpView
 * requests them. They must be set before g() or a remote load uses them.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import android.net.Uri;

import app.delegates.LetterBoxModeResolver;
import app.injection.InjectorKey;
import app.injection.SupportedFileComponent;
import app.di2.Injector;
import app.presenter.BasePresenter;
import app.util.FileUtils;
import app.util.SourceChecks;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import dn.a0_2;
import dn.d0_2;
import dn.x_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.prefs.AppPreferences;

import xn.e_2;
import xn.l_2;

public class TextViewerPresenter extends BasePresenter<TextViewerView> {

    x_2 httpClient;
    SystemResources storage;
    AppPreferences theme;
    private ExplorerItem explorerItem;
    private boolean letterBoxEnabled;

    TextViewerPresenter(ExplorerItem item, boolean letterBoxEnabled) {
        this.explorerItem = item;
        this.letterBoxEnabled = letterBoxEnabled;
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.SupportedViewerKey.INSTANCE).injectTextViewerModule(this);
    }

    @Override
    public void g(TextViewerView view) {
        super.g(view);

        if (letterBoxEnabled) {
            // Only the colour resource id of the resolved mode is passed on, and the fragment
            // turns it into an actual colour.
            int color = new LetterBoxModeResolver(storage, theme).resolveMode().getColorId();
            l().changeBackground(color);
        }
    }

    @Override
    protected void o() {
        super.o();
        l().showLoading();

        // showLines and showError both hide the loading indicator, so it is cleared whether the
        // load succeeds or fails.
        getLifecycleHelper().subscribe(loadText(explorerItem.getFileEntity()), this::showLines, this::showError);
    }

    private void showLines(List<String> lines) {
        l().hideLoading();
        l().showText(lines);
    }

    private void showError(Throwable t) {
        log.debug("Cannot load text file: ", t);
        l().hideLoading();
    }

    // Remote files are fetched over HTTP, local ones are read directly
    private e_2<List<String>> loadText(FileEntity fileEntity) {
        if (SourceChecks.isRemoteSource(explorerItem.getSource())) {
            return loadRemoteText(fileEntity.getFullPath());
        } else {
            // The lambda defers readEntityAsSingle, so the file is not read while loadText itself
            // runs.
            return e_2.p(() -> readEntityAsSingle(fileEntity));
        }
    }

    private e_2<List<String>> loadRemoteText(Uri uri) {
        a0_2 httpRequest = new a0_2.a_2()
                .k(uri.toString())
                .b();
        // fetchTextLines runs only when the lambda given to e_2.m is invoked, so no HTTP call is
        // made while the request is being built here.
        return e_2.m(emitter -> fetchTextLines(httpRequest, emitter));
    }

    private e_2 readEntityAsSingle(FileEntity fileEntity) {
        return e_2.W(readLocalLines(fileEntity));
    }

    /**
     * When the entity has a content stream, it takes precedence over the absolute path. An
     * IOException is logged and becomes an empty list, so the caller sees an empty file instead of
     * an error.
     */
    private List<String> readLocalLines(FileEntity fileEntity) {
        try {
            if (fileEntity.getContentInputStream() != null) {
                return FileUtils.readLines(fileEntity.getContentInputStream());
            } else {
                return FileUtils.readLines(new File(fileEntity.getAbsolutePath()));
            }
        } catch (IOException e) {
            log.warn("Cannot load local text file: ", e);
        }
        return Collections.emptyList();
    }

    /**
     * Reads the whole response body into one list before passing it to emitter.c. The finally
     * block closes the body even if reading fails, and an IOException from the call or the read
     * goes to emitter.a.
     */
    private void fetchTextLines(a0_2 httpRequest, l_2 emitter) {

        x_2 client = httpClient;

        try {
            d0_2 body = client.a(httpRequest).execute().c();
            if (body != null) {
                try {
                    InputStream stream = body.byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    List<String> lines = new ArrayList<>();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        lines.add(line);
                    }
                    emitter.c(lines);
                } finally {
                    body.close();
                }
            }
            emitter.d();
        } catch (IOException e) {
            emitter.a(e);
        }
    }
}
