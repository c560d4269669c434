/*
 * Makes the manager hand out GlideRequestBuilder instances and store options as
 * GlideRequestOptions. The factory method e builds the builders directly. The typed factory
 * methods f, g, o and p and the model shortcuts t and u call the superclass and cast its result,
 * which succeeds only if that result is a GlideRequestBuilder.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide;

import a2.e_2;
import a2.l_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import java.io.File;


import x2.g_2;

/**
 * Request manager that creates GlideRequestBuilder instances
 * and applies GlideRequestOptions.
 */
public class GlideRequestManager extends l_2 {

    public GlideRequestManager(e_2 glide, Lifecycle
            lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void x(g_2 requestOptions) {
        // Options that already have the subclass are stored as they are. Any other options object
        // is applied with a onto a new GlideRequestOptions, so super.x receives a
        // GlideRequestOptions in both branches and the casting overrides of that class stay in
        // effect.
        if (requestOptions instanceof GlideRequestOptions) {
            super.x(requestOptions);
        } else {
            super.x(new GlideRequestOptions().a(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> e(Class<ResourceType> resourceClass) {
        // Passes the inherited fields c and e unchanged, with this manager as the second argument,
        // so every builder is bound to the manager that created it.
        return new GlideRequestBuilder<>(this.c, this, resourceClass, this.e);
    }

    @Override
    public GlideRequestBuilder<Bitmap> f() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public GlideRequestBuilder<Drawable> g() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    @Override
    public GlideRequestBuilder<File> o() {
        return (GlideRequestBuilder<File>) super.o();
    }

    @Override
    public GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> p() {
        return (GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.p();
    }

    @Override
    public GlideRequestBuilder<Drawable> t(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.t(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> u(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.u(resourceId);
    }
}
