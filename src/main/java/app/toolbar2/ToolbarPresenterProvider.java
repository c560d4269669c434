/*
 * Lists one binding for ToolbarHolder, with the tag "presenter" and ToolbarPresenter.class. Unlike
 * the fragment providers, d() builds a plain new ToolbarPresenter without calling the target, and
 * a() stores the presenter it is given in the holder's presenter field.
 */
package app.toolbar2;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class ToolbarPresenterProvider extends j_2<ToolbarHolder> {

   @Override
   public List<a_2<ToolbarHolder>> a() {
      List<a_2<ToolbarHolder>> list = new ArrayList<>(1);
      list.add(new ToolbarPresenterBinding());
      return list;
   }

   public class ToolbarPresenterBinding extends a_2<ToolbarHolder> {

      public ToolbarPresenterBinding() {
         super("presenter", null, ToolbarPresenter.class);
      }

      @Override
      public void a(ToolbarHolder target, g_2 presenter) {
         target.presenter = (ToolbarPresenter) presenter;
      }

      @Override
      public g_2<?> d(ToolbarHolder target) {
         return new ToolbarPresenter();
      }
   }
}
