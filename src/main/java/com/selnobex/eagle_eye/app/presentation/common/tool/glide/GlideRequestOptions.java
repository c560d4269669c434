/*
 * Options object whose chained setters return GlideRequestOptions instead of the base type, so
 * calls can be chained without casts. Every override delegates to the superclass and casts the
 * result. The class and its methods are final, so no further subclass can change these return
 * types. GlideRequestManager.x converts options of any other type into this class by calling a on
 * a new instance.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide;

import a2.i_2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import o2.j_2;

import x2.g_2;

/**
 * Request options whose chained methods return this type.
 */
public final class GlideRequestOptions extends g_2 {

    /**
     * Each cast in this class succeeds only when the superclass method returns an instance of
     * GlideRequestOptions, such as this object or a copy of it. If the superclass returned a plain
     * base instance, the call would throw ClassCastException at runtime.
     */
    @Override
    public final GlideRequestOptions m(j_2 transformation) {
      return (GlideRequestOptions)super.m(transformation);
    }

    @Override
    public final GlideRequestOptions n(int timeout) {
      return (GlideRequestOptions)super.n(timeout);
    }

    @Override
    public final GlideRequestOptions U() {
      return (GlideRequestOptions)super.U();
    }

    @Override
    public final GlideRequestOptions V() {
      return (GlideRequestOptions)super.V();
    }

    @Override
    public final GlideRequestOptions X() {
      return (GlideRequestOptions)super.X();
    }

    @Override
    public final GlideRequestOptions Y() {
      return (GlideRequestOptions)super.Y();
    }

    @Override
    public final GlideRequestOptions b0(int errorId) {
      return (GlideRequestOptions)super.b0(errorId);
    }

    @Override
    public final GlideRequestOptions c0(int width, int height) {
      return (GlideRequestOptions)super.c0(width, height);
    }

    @Override
    public final GlideRequestOptions d0(int errorId) {
      return (GlideRequestOptions)super.d0(errorId);
    }

    @Override
    public final GlideRequestOptions e0(i_2 priority) {
      return (GlideRequestOptions)super.e0(priority);
    }

    /**
     * The shared type parameter T ties value to the type of option, so passing a value of the
     * wrong type fails at compile time rather than when the option is read.
     */
    @Override
    public final <T> GlideRequestOptions h0(d2.d_2<T> option, T value) {
      return (GlideRequestOptions)super.h0(option, value);
    }

    @Override
    public final GlideRequestOptions i0(Key key) {
      return (GlideRequestOptions)super.i0(key);
    }

    @Override
    public final GlideRequestOptions k0(float sizeMultiplier) {
      return (GlideRequestOptions)super.k0(sizeMultiplier);
    }

    @Override
    public final GlideRequestOptions l0(boolean isCacheable) {
      return (GlideRequestOptions)super.l0(isCacheable);
    }

    @Override
    public final GlideRequestOptions n0(d2.g_2<Bitmap> transformation) {
      return (GlideRequestOptions)super.n0(transformation);
    }

    @Override
    public final GlideRequestOptions r0(boolean isLenient) {
      return (GlideRequestOptions)super.r0(isLenient);
    }

    /**
     * GlideRequestManager.x calls this on a new instance with options that are not
     * GlideRequestOptions, so the object it stores has this class.
     */
    @Override
    public final GlideRequestOptions a(g_2 o) {
      return (GlideRequestOptions)super.a(o);
    }

    @Override
    public final GlideRequestOptions b() {
      return (GlideRequestOptions)super.b();
    }

    @Override
    public final GlideRequestOptions d() {
      return (GlideRequestOptions)super.d();
    }

    /**
     * The override narrows the type of clone, so copies can be chained like the original. The cast
     * depends on the superclass returning an object of this runtime class.
     */
    @Override
    public final GlideRequestOptions clone() {
      return (GlideRequestOptions)super.clone();
    }

    @Override
    public final GlideRequestOptions g(Class<?> clazz) {
      return (GlideRequestOptions)super.g(clazz);
    }

    @Override
    public final GlideRequestOptions i(g2.i_2 diskCacheStrategy) {
      return (GlideRequestOptions)super.i(diskCacheStrategy);
    }

    @Override
    public final GlideRequestOptions k() {
      return (GlideRequestOptions)super.k();
    }

    @Override
    public final GlideRequestOptions l() {
      return (GlideRequestOptions)super.l();
    }
}
