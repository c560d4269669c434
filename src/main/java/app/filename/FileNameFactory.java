package app.filename;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Returns a new FileNamePresenter on every call. Nothing is cached.
 */
public class FileNameFactory extends m_2 {
   @Override
   public a_2<? extends i_2> a() {
      return new FileNamePresenter();
   }
}
