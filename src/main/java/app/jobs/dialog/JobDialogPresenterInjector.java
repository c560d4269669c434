/*
 * Assigns the two injected fields of JobDialogPresenter. Each static method writes one field on
 * the given instance, which works because those fields are package-private and this class is in
 * the same package.
 */
package app.jobs.dialog;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import pk.a_2;

public final class JobDialogPresenterInjector implements a_2<JobDialogPresenter> {
  public static void injectSystemService(JobDialogPresenter instance,
      SystemResources systemService) {
    instance.systemService = systemService;
  }

  public static void injectDeviceState(JobDialogPresenter instance,
      HummingBirdDeviceStateModel deviceState) {
    instance.deviceState = deviceState;
  }
}
