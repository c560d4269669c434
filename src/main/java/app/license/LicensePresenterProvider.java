/*
 * Lists the presenter bindings for LicenseFragment; a() returns a one-element list holding
 * LicensePresenterBinding. That binding carries the tag "licensePresenter" and
 * LicensePresenter.class, builds its presenter through the fragment's createPresenter() in d(),
 * and stores a presenter in the fragment's presenter field in a().
 */
package app.license;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class LicensePresenterProvider extends j_2<LicenseFragment> {

   @Override
   public List<a_2<LicenseFragment>> a() {
      List<a_2<LicenseFragment>> list = new ArrayList<>(1);
      list.add(new LicensePresenterBinding());
      return list;
   }

   public class LicensePresenterBinding extends a_2<LicenseFragment> {

      public LicensePresenterBinding() {
         super("licensePresenter", null, LicensePresenter.class);
      }

      @Override
      public void a(LicenseFragment target, g_2 presenter) {
         target.presenter = (LicensePresenter) presenter;
      }

      @Override
      public g_2<?> d(LicenseFragment target) {
         return target.createPresenter();
      }
   }
}
