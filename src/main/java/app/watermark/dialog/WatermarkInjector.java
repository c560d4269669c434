/*
 * Fills a WatermarkDialogPresenter's dependencies by writing its fields directly. Each static
 * method sets one field and can run in any order.
 */
package app.watermark.dialog;

import app.fenbelor.WatermarksInteractor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

public final class WatermarkInjector implements pk.a_2<WatermarkDialogPresenter>
{

	public static void injectSystemHelper(final WatermarkDialogPresenter instance, final SystemResources systemHelper)
	{
		// The argument is stored as is. A later call replaces the earlier resourceManager.
		instance.resourceManager = systemHelper;
	}


	public static void injectDispatcher(final WatermarkDialogPresenter instance, final WatermarksInteractor dispatcher)
	{
		instance.interactor = dispatcher;
	}
}
