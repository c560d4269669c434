/*
 * Wires the collaborators of CybeRexBackupPresenter by assigning its fields directly, with one
 * static method per field. No method reads or checks another, so they can run in any order.
 * Calling one again replaces the value it set earlier. Several parameter names differ from the
 * field they fill, so match each method by its target field rather than by its parameter.
 */
package cyberex;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import alerts.CybeRexAlertsDelegate;
import app.manager.StorageAccessManager;
import app.platform.NetworkMonitor;
import app.prefs.AppPreferences;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexStorageDeleter;
import app.toolbar.state.ToolbarStateHolder;

public final class CybeRexBackupInjector implements pk.a_2<CybeRexBackupPresenter>
{

	/**
	 * The networkMonitor argument is stored in androidNetworkManager.
	 */
	public static void injectNetworkMonitor(final CybeRexBackupPresenter instance, final NetworkMonitor networkMonitor)
	{
		instance.androidNetworkManager = networkMonitor;
	}

	/**
	 * Fills cybeRexDeleteInteractor, whatever the method name says.
	 */
	public static void injectBackupResult(final CybeRexBackupPresenter instance,
	                                      final CybeRexStorageDeleter deleteInteractor)
	{
		instance.cybeRexDeleteInteractor = deleteInteractor;
	}


	/**
	 * The settingsProvider argument is stored in cybeRexAlertsDelegate.
	 */
	public static void injectSettingsProvider(final CybeRexBackupPresenter instance,
	                                          final CybeRexAlertsDelegate settingsProvider)
	{
		instance.cybeRexAlertsDelegate = settingsProvider;
	}


	public static void injectLocalDeviceState(final CybeRexBackupPresenter instance,
	                                          final LocalDeviceStateModel localDeviceStateModel)
	{
		instance.localDeviceStateModel = localDeviceStateModel;
	}


	/**
	 * The passcodeStore argument is stored as toolbarStateInteractor.
	 */
	public static void injectSecurityProvider(final CybeRexBackupPresenter instance,
	                                          final ToolbarStateHolder passcodeStore)
	{
		instance.toolbarStateInteractor = passcodeStore;
	}


	/**
	 * The fileStore argument becomes storageAccessManager.
	 */
	public static void injectFileStore(final CybeRexBackupPresenter instance, final StorageAccessManager fileStore)
	{
		instance.storageAccessManager = fileStore;
	}


	/**
	 * The repository argument becomes preferencesManager.
	 */
	public static void injectRepository(final CybeRexBackupPresenter instance,
	                                    final AppPreferences repository)
	{
		instance.preferencesManager = repository;
	}


	public static void injectSystemHelper(final CybeRexBackupPresenter instance,
	                                      final SystemResources systemHelper)
	{
		instance.resourceManager = systemHelper;
	}


	/**
	 * The keyStore argument is stored as cybeRexBackupInteractor.
	 */
	public static void injectKeyStore(final CybeRexBackupPresenter instance,
	                                  final CybeRexBackupInteractor keyStore)
	{
		instance.cybeRexBackupInteractor = keyStore;
	}
}
