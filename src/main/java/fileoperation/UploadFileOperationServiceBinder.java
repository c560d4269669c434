/*
 * Works like the main service's binder, but for UploadFileOperationService. The only
 * PresenterBinding returned by a() gets its object from the service's createNotificationHelper()
 * through d(), then stores it in the service's presenter field through a().
 */
package fileoperation;

import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.UploadFileOperationService;

import java.util.Collections;
import java.util.List;

import app.fileoperation2.FileOperationPresenter;
import app.registry.g_2;
import app.registry.j_2;

/** The "presenter" field of UploadFileOperationService, made by its createNotificationHelper(). */
public class UploadFileOperationServiceBinder extends j_2<UploadFileOperationService> {
    @Override
    public List<x1.a_2<UploadFileOperationService>> a() {
        // singletonList is immutable, so adding a second binding to this list throws
        // UnsupportedOperationException.
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<UploadFileOperationService> {
        public PresenterBinding() {
            super("presenter", null, FileOperationPresenter.class);
        }

        @Override
        public void a(UploadFileOperationService target, g_2 presenter) {
            target.presenter = (FileOperationPresenter) presenter;
        }

        @Override
        public g_2<?> d(UploadFileOperationService target) {
            return target.createNotificationHelper();
        }
    }
}
