/*
 * Binds one field on MainFileOperationService. a() lists a single PresenterBinding. Its d() asks
 * the service for the object through createNotificationHelper(), and its a() writes that object
 * into the service's presenter field.
 */
package fileoperation;

import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.MainFileOperationService;

import java.util.Collections;
import java.util.List;

import app.fileoperation2.FileOperationPresenter;
import app.registry.g_2;
import app.registry.j_2;

/** The "presenter" field of MainFileOperationService, made by its createNotificationHelper(). */
public class MainFileOperationServiceBinder extends j_2<MainFileOperationService> {
    @Override
    public List<x1.a_2<MainFileOperationService>> a() {
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<MainFileOperationService> {
        public PresenterBinding() {
            super("presenter", null, FileOperationPresenter.class);
        }

        @Override
        public void a(MainFileOperationService target, g_2 presenter) {
            // The cast throws ClassCastException unless the object is a FileOperationPresenter,
            // the class given to the super constructor.
            target.presenter = (FileOperationPresenter) presenter;
        }

        @Override
        public g_2<?> d(MainFileOperationService target) {
            return target.createNotificationHelper();
        }
    }
}
