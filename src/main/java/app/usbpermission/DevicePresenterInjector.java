/*
 * The static injectState writes the given HummingBirdDeviceStateModel into the presenter's
 * deviceStateModel field; that method is the only member declared here.
 */
package app.usbpermission;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

public final class DevicePresenterInjector implements pk.a_2<UsbPermissionPresenter> {

	public static void injectState(UsbPermissionPresenter instance, HummingBirdDeviceStateModel deviceState) {
		instance.deviceStateModel = deviceState;
	}
}
