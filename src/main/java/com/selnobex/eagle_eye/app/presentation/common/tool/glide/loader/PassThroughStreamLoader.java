/*
 * Hands an InputStream model straight to a StreamDataFetcher, with the stream object itself as the
 * cache key, and accepts every stream.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader;

import app.cyberex.fetch.StreamDataFetcher;

import java.io.InputStream;

import l2.n_2;

/**
 * Pass through model loader.
 */
class PassThroughStreamLoader implements n_2<InputStream, InputStream> {

  @Override
  public n_2.a_2<InputStream> a(InputStream inputStream, int width, int height, d2.e_2 options) {
    return new n_2.a_2<>(new a3.c_2(inputStream), new StreamDataFetcher(inputStream));
  }

  @Override
  public boolean b(InputStream inputStream) {
    return true;
  }
}
