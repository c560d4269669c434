/*
 * Narrows the return type of the base builder's chained methods to GlideRequestBuilder, so a chain
 * started from GlideRequestManager keeps this type without casts at the call site. Each override
 * delegates to the superclass and casts the result. The cast succeeds only when the superclass
 * call returns a GlideRequestBuilder; otherwise it throws ClassCastException.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide;

import a2.e_2;
import a2.k_2;
import a2.l_2;

import android.content.Context;
import android.net.Uri;

import x2.f_2;
import x2.g_2;

/**
 * Request builder whose chained methods return this type.
 */
public class GlideRequestBuilder<TranscodeType> extends k_2<TranscodeType> {

    /**
     * Package-private, so outside this package instances come from GlideRequestManager.e, which
     * passes its own inherited fields and itself as the arguments.
     */
    GlideRequestBuilder(e_2 glide, l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The same delegate-and-cast pattern repeats in every override below; a new chained method
     * added to the base builder needs a matching override here, or chains through it fall back to
     * the base type.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> b(g_2 requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p(f_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.p(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> q(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.q(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> r(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.r(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> s(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.s(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> t(String url) {
        return (GlideRequestBuilder<TranscodeType>) super.t(url);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(f_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(listener);
    }
}
