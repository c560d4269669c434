/*
 * Presenter for the license screen of the single ExplorerItem given to its constructor. setUpView
 * fills the three service fields through the settings injector. g(view) posts a toolbar appearance
 * with a BACK toggle and a title picked by LicenseInteractor.isLicenseItem; o() then asks the view
 * from l() to open the text viewer for the item. getAnalyticsScreen uses the same isLicenseItem
 * test, so title and screen name always agree.
 */
package app.license;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.presenter.BasePresenter;
import app.fenbelor.LicenseInteractor;
import app.toolbar.state.ToolbarStateHolder;

public class LicensePresenter extends BasePresenter<LicenseView> {

   private ExplorerItem item;

   SystemResources resourceProvider;
   ToolbarStateHolder toolbarModel;
   LicenseInteractor fileDeviceHelper;

   LicensePresenter(ExplorerItem item) {
      this.item = item;
   }

   @Override protected void setUpView() {
      Injector.getActivityComponent2(InjectorKey.SettingsKey.INSTANCE).injectSettingsI2(this);
   }

   private ToolbarAppearance buildToolbarAppearance(String title) {
      return ToolbarAppearance.builder().toggleState(ToolbarIcon.BACK).title(title).build();
   }

   @Override public void g(LicenseView view) {
      super.g(view);

      // For example, an item that isLicenseItem accepts gets the about_registration_device_license
      // string, and every other item gets the app license string.
      String title = fileDeviceHelper.isLicenseItem(item)
            ? resourceProvider.getString(R.string.about_registration_device_license)
            : resourceProvider.getString(R.string.about_registration_app_license);

      toolbarModel.postAppearance(buildToolbarAppearance(title));
   }

   @Override
   protected void o() {
      super.o();
      l().openTextViewer(item);
   }

   @Override
   protected ScreenName getAnalyticsScreen() {
      return fileDeviceHelper.isLicenseItem(item) ? ScreenName.ABOUT_LICENSE_DEVICE : ScreenName.ABOUT_LICENSE_APP;
   }
}
