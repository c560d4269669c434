/*
 * Holds the current domain string in domainSubject and mirrors it into AppPreferences through
 * getHbIp and setHbIp, so the constructor can restore a value saved in an earlier run.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import android.text.TextUtils;

import app.prefs.AppPreferences;

import no.a_2;

import xn.e_2;

public class TCPConnectionModel {
    private final a_2<String> domainSubject = a_2.m1();
    private final AppPreferences preferencesManager;

    TCPConnectionModel(AppPreferences preferencesManager) {
        this.preferencesManager = preferencesManager;
        String restoredDomain = preferencesManager.getHbIp();
        // If the stored value is null or empty, nothing is passed to domainSubject.
        if (!TextUtils.isEmpty(restoredDomain)) {
            domainSubject.c(restoredDomain);
        }
    }

    public String getDomain() {
        return domainSubject.p1();
    }

    public e_2<String> observeDomainChanged() {
        return domainSubject.b();
    }

    public void resetDomain() {
        // Clears both domainSubject and the stored preference, so the next construction has
        // nothing to restore.
        domainSubject.c(null);
        preferencesManager.setHbIp(null);
    }

    public void setDomain(String domain) {
        preferencesManager.setHbIp(domain);
        domainSubject.c(domain);
    }
}
