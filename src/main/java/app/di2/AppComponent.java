/*
 * Declares the application-level injection entry points: factory methods for the main, upload and
 * startup scopes, plus inject and init methods that fill in the dependencies of objects created
 * outside the graph, such as the application, receivers, services and a worker. AppComponentImpl
 * implements it over a single AppScope, so every method reads from the same set of providers.
 */
package app.di2;

import app.api.ControlApiClient;
import app.api.ControlApiHolder;
import app.di.ServiceModule;
import app.di.MainServiceModule;
import app.hummingbird.HummingbirdDeviceManager;
import app.manager.ThumbnailManager;
import app.usb.PowerConnectionReceiver;
import com.selnobex.eagle_eye.app.data.usb.USBDetachedReceiver;
import com.selnobex.eagle_eye.app.data.usb.UsbAccessoryService;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.common.android.service.ClosingService;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.ApplicationChooserReceiver;
import com.selnobex.eagle_eye.app.presentation.common.tool.glide.HbGlideModule;
import com.selnobex.eagle_eye.app.presentation.common.android.worker.MediaScannerWorker;

/**
 * The application scope. Injector builds it once through AppComponentImpl.builder() and derives the
 * main and upload scopes from it.
 */
public interface AppComponent {

    /**
     * Each call returns a new MainSubcomponent bound to the given MainServiceModule, which must
     * not be null.
     */
    MainSubcomponent getMainComponent(MainServiceModule serviceModule);

    UploadSubcomponent getUploadComponent(ServiceModule serviceModule);

    StartupComponent getStartupComponent();

    /**
     * Fills the fields of a client that already exists; nothing here constructs it.
     */
    void injectControlApiClient(ControlApiClient client);

    void injectControlApiHolder(ControlApiHolder holder);

    /**
     * Sets collaborators on an existing HummingbirdDeviceManager instead of returning a new one.
     */
    void init(HummingbirdDeviceManager deviceManager);

    void inject(HummingbirdApplication application);

    void inject(PowerConnectionReceiver receiver);

    void inject(ThumbnailManager thumbnailManager);

    void inject(ApplicationChooserReceiver receiver);

    void inject(HbGlideModule glideModule);

    void inject(ClosingService service);

    void inject(USBDetachedReceiver receiver);

    void inject(UsbAccessoryService service);

    void inject(USBConnectionModel model);

    void inject(HummingBirdDeviceStateModel model);

    void inject(MediaScannerWorker worker);
}
