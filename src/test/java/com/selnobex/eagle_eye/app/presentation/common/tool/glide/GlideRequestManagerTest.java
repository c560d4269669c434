/*
 * Checks that a2.e_2.t, given the application, returns a GlideRequestManager, and that a builder
 * obtained from it carries the 64 by 48 size set through GlideRequestOptions into getOverrideWidth
 * and getOverrideHeight.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class GlideRequestManagerTest {

    @Test
    public void glideHandsOutTheAppsTypedRequestsWithTheirOptions() {
        a2.l_2 requests = a2.e_2.t(RuntimeEnvironment.getApplication());
        assertTrue(requests instanceof GlideRequestManager);

        GlideRequestBuilder<Bitmap> request = ((GlideRequestManager) requests).f()
                .b(new GlideRequestOptions().c0(64, 48));

        // Width and height are checked separately, so a swapped pair of 48 and 64 would fail.
        assertEquals(64, request.getOverrideWidth());
        assertEquals(48, request.getOverrideHeight());
    }
}
