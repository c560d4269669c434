/*
 * Writes a VirtualFileDao into the virtualFileRemover field of a DeleteFileOperationProcessor;
 * FileOperationProcessorProvider calls it last.
 */
package app.fileoperation;

import app.dao.VirtualFileDao;

import pk.a_2;

public final class ProcessorMembersInjector implements a_2<DeleteFileOperationProcessor> {
  public static void injectMember(DeleteFileOperationProcessor instance,
      VirtualFileDao virtualFileRemover) {
    instance.virtualFileRemover = virtualFileRemover;
  }
}
