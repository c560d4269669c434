/*
 * Writes a VirtualFileDao straight into a processor's package-private virtualFileStore field;
 * LocalCopyMoveProcessorFactory.newInstance calls it last.
 */
package app.explorer.di;

import app.dao.VirtualFileDao;

public final class VirtualFileStoreInjector implements pk.a_2<LocalCopyMoveFileOperationsProcessor> {

  public static void injectVirtualFileStore(LocalCopyMoveFileOperationsProcessor instance,
      VirtualFileDao virtualFileStore) {
    instance.virtualFileStore = virtualFileStore;
  }
}
