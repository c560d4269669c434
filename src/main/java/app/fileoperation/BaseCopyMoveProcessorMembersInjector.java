/*
 * Injects virtualFiles into a copy/move processor after construction, as CopyMoveProcessorFactory
 * does.
 */
package app.fileoperation;

import app.fenbelor.VirtualLoaderInteractor;

import pk.a_2;

public final class BaseCopyMoveProcessorMembersInjector
    implements a_2<BaseCopyMoveFileOperationProcessor> {
  public static void setVirtualFiles(
      BaseCopyMoveFileOperationProcessor instance, VirtualLoaderInteractor virtualFiles) {
    instance.virtualFiles = virtualFiles;
  }
}
