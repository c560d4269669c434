/*
 * Static setters that fill LicensePresenter's three package-private fields: the license
 * interactor, the string resources and the toolbar state holder. Each one assigns its argument
 * directly, so passing null leaves that field null.
 */
package app.license;

import app.fenbelor.LicenseInteractor;
import app.toolbar.state.ToolbarStateHolder;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import pk.a_2;

public final class LicensePresenterInjector implements a_2<LicensePresenter> {

   public static void injectFileDeviceHelper(LicensePresenter instance, LicenseInteractor fileDeviceHelper) {
      instance.fileDeviceHelper = fileDeviceHelper;
   }

   public static void injectResourceProvider(LicensePresenter instance, SystemResources resourceProvider) {
      instance.resourceProvider = resourceProvider;
   }

   public static void injectToolbarModel(LicensePresenter instance, ToolbarStateHolder toolbarModel) {
      instance.toolbarModel = toolbarModel;
   }

}
