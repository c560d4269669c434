/*
 * Lists the presenter bindings for RenameDialogFragment; a() returns a one-element list holding
 * FileNamePresenterBinding. That binding carries the tag "presenter" and RenamePresenter.class,
 * builds its presenter by calling the fragment's createPresenter() in d(), and stores a presenter
 * in the fragment's presenter field in a().
 */
package app.filename;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class FileNamePresenterProvider extends j_2<RenameDialogFragment> {

   @Override
   public List<a_2<RenameDialogFragment>> a() {
      List<a_2<RenameDialogFragment>> list = new ArrayList<>(1);
      list.add(new FileNamePresenterBinding());
      return list;
   }

   public class FileNamePresenterBinding extends a_2<RenameDialogFragment> {

      public FileNamePresenterBinding() {
         super("presenter", null, RenamePresenter.class);
      }

      @Override
      public void a(RenameDialogFragment target, g_2 presenter) {
         // The cast throws ClassCastException when the given g_2 is not a RenamePresenter.
         target.presenter = (RenamePresenter) presenter;
      }

      @Override
      public g_2<?> d(RenameDialogFragment target) {
         return target.createPresenter();
      }
   }
}
