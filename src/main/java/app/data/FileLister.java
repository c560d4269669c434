/*
 * Lists local files, either in one directory given by id or all of them, through a
 * LocalFilesHelper; either call may throw IllegalStateException.
 */
package app.data;

import app.device.LocalFilesHelper;

import java.io.File;
import java.util.List;

public interface FileLister
{
    List<File> listFilesIn(String dirId, LocalFilesHelper filesHelper) throws IllegalStateException;
    List<File> listAllFiles(LocalFilesHelper filesHelper) throws IllegalStateException;
}
