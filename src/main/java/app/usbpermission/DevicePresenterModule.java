/*
 * Registers one presenter binding for UsbPermissionDialog. a() returns a one-element list holding
 * DevicePresenterBinding, which stores a given presenter into the dialog's presenter field and
 * obtains a new one from the dialog's providePresenter().
 */
package app.usbpermission;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class DevicePresenterModule extends j_2<UsbPermissionDialog> {

	@Override
	public List<x1.a_2<UsbPermissionDialog>> a() {
		final List<x1.a_2<UsbPermissionDialog>> presenterList = new ArrayList<>(1);
		presenterList.add(new DevicePresenterBinding());
		return presenterList;
	}

	public class DevicePresenterBinding extends x1.a_2<UsbPermissionDialog> {

		public DevicePresenterBinding() {
			super("presenter", null, UsbPermissionPresenter.class);
		}

		@Override
		public void a(UsbPermissionDialog target, final g_2 presenter) {
			// The cast throws ClassCastException for any g_2 that is not a UsbPermissionPresenter.
			target.presenter = (UsbPermissionPresenter) presenter;
		}

		@Override
		public g_2<?> d(UsbPermissionDialog target) {
			return target.providePresenter();
		}
	}
}
