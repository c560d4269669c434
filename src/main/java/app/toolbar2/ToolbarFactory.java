package app.toolbar2;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Returns a new ToolbarViewDispatcher on every call.
 */
public class ToolbarFactory extends m_2 {
   @Override
   public a_2<? extends i_2> a() {
      return new ToolbarViewDispatcher();
   }
}
