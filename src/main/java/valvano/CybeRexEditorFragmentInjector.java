/*
 * Writes each of the presenter's collaborators straight into its public fields through static
 * one-line setters, one setter per field. The setters keep no state and check nothing, so a null
 * argument is stored as is and a second call for the same field replaces the first value. Order
 * among them does not matter, because each setter touches only its own field.
 */
package valvano;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter;

import app.explorer.FileBrowsingInteractor;
import app.fenbelor.CybeRexBackupInteractor;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.CybeRexStateInteractor;
import app.fenbelor.ScreenStateInteractor;
import app.fenbelor.WatermarksInteractor;
import pk.a_2;
import app.prefs.AppPreferences;

/**
 * Final and stateless, with no instance members declared here; callers use only the static
 * methods.
 */
public final class CybeRexEditorFragmentInjector implements a_2<CybeRexEditorPresenter> {

    /**
     * These presenter fields are written from outside the presenter's package, so they must stay
     * public for these assignments to compile.
     */
    public static void injectSystemInfo(CybeRexEditorPresenter instance, AndroidOrientationManager value) {        instance.androidOrientationManager = value;    }
    public static void injectFileExplorerModel(CybeRexEditorPresenter instance, FileExplorerModel value) {        instance.explorerModel = value;    }
    public static void injectHelper(CybeRexEditorPresenter instance, FileBrowsingInteractor fileBrowsingInteractor) {        instance.fileBrowsingInteractor = 
fileBrowsingInteractor;    }
    public static void injectRepository(CybeRexEditorPresenter instance, AppPreferences value) {        instance.preferencesManager = value;    }
    public static void injectSettings(CybeRexEditorPresenter instance, CybeRexBackupInteractor value) {        instance.cybeRexBackupInteractor = value;    }
    public static void injectPreferences(CybeRexEditorPresenter instance, CybeRexInteractor value) {        instance.cybeRexInteractor = value;    }
    public static void injectCache(CybeRexEditorPresenter instance, CybeRexStateInteractor value) {        instance.cybeRexStateInteractor = value;    }
    public static void injectDeviceSettings(CybeRexEditorPresenter instance, SystemResources value) {        instance.resourceManager = value;    }
    public static void injectUploader(CybeRexEditorPresenter instance, ScreenStateInteractor value) {        instance.screenStateInteractor = value;    }
    public static void injectRouter(CybeRexEditorPresenter instance, WatermarksInteractor value) {        instance.watermarksInteractor = value;    }
}
