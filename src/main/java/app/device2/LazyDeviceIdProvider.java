/*
 * Supplies a device identifier that is fetched from DeviceHelper on the first getIdentifier call
 * and returned from the cache on every later call.
 */
package app.device2;

import android.content.Context;

import app.device.DeviceHelper;

public class LazyDeviceIdProvider implements DeviceIdProvider
{
	private final Context context;
	/**
	 * Set after the first lookup, so DeviceHelper is queried only once per instance.
	 */
	private boolean loaded = false;
	private String cachedValue;

	public LazyDeviceIdProvider(final Context context)
	{
		this.context = context;
	}

	@Override public String getIdentifier()
	{
		if (!loaded)
		{
			cachedValue = DeviceHelper.getDeviceId(context).toString();
			loaded = true;
		}
		return cachedValue != null ? cachedValue : null;
	}
}
