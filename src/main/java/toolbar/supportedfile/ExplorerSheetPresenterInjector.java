/*
 * Static setters that write each dependency of ExplorerSheetPresenter straight into its matching
 * field, one method per field. Nothing is validated, so a null argument is stored as is, and the
 * presenter's constructor dereferences four of these fields.
 */
package toolbar.supportedfile;

import app.device.BottomSheetItemFactory;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

/**
 * Shares the presenter's package, which is what lets it write fields declared without an access
 * modifier.
 */
public final class ExplorerSheetPresenterInjector implements a_2<ExplorerSheetPresenter> {
  public static void injectFileExplorer(ExplorerSheetPresenter instance,
      FileExplorerModel fileExplorer) {
    instance.fileExplorer = fileExplorer;
  }

  public static void injectFileOperations(ExplorerSheetPresenter instance,
      FileOperationsModel fileOperations) {
    instance.fileOperations = fileOperations;
  }

  public static void injectResourceResolver(ExplorerSheetPresenter instance,
      SystemResources resourceResolver) {
    instance.resourceResolver = resourceResolver;
  }

  public static void injectSheetBuilder(ExplorerSheetPresenter instance,
      BottomSheetItemFactory sheetBuilder) {
    instance.sheetBuilder = sheetBuilder;
  }

  public static void injectToolbarStateStore(ExplorerSheetPresenter instance,
      ToolbarStateHolder toolbarStateStore) {
    instance.toolbarStateStore = toolbarStateStore;
  }
}
