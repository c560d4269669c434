package app.di2;

import app.explorer.sort.SortModePresenter;
import app.fileoperation2.FileOperationPresenter;
import app.injection.UploadComponent;

/**
 * The upload scope, built from the application scope with ServiceModule. Injector keeps it apart
 * from the activity components and tears it down through the five managers below.
 */
public interface UploadSubcomponent {

    UploadComponent uploadActivityComponent();

    Releasable uploadManager();

    Releasable transferManager();

    Clearable uploadQueue();

    Clearable uploadStorage();

    Stoppable uploadScheduler();

    void inject(SortModePresenter presenter);

    void inject(FileOperationPresenter presenter);

    interface Releasable {
        void release();
    }

    interface Clearable {
        void clear();
    }

    interface Stoppable {
        void stop();
    }
}
