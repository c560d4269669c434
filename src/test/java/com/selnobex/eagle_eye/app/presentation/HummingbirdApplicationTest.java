package com.selnobex.eagle_eye.app.presentation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class HummingbirdApplicationTest {

    @Test
    public void onCreateLeavesTheInjectedFieldsSetWithTheGraphsSingletons() {
        HummingbirdApplication app = (HummingbirdApplication) RuntimeEnvironment.getApplication();
        for (Object field : new Object[] {app.storageHandler, app.preferenceStore, app.appComponent, app.workManager,
                app.systemInfo, app.mediaStoreManager, app.mediaStore, app.initializer, app.startupManager}) {
            assertNotNull(field);
        }
        assertSame(AppSession.appScopeObject("languageInteractor"), app.languageManager);
        assertSame(AppSession.appScopeObject("sdCardManager"), app.storageHandler);
    }
}
