package com.selnobex.eagle_eye.app.domain.model.entities;

/**
 * A source that the explorer can open: the device, a drive of it, the phone's storage or a
 * virtual folder.
 */
public interface OpenableSource {
    String getId();

    Type getType();

    String getSourceName();

    String getAbsolutePath();

    FileSystemType getFileSystemType();

    enum Type {
        HUMMINGBIRD, LOCAL, VIRTUAL, USB, SD, UNDEFINED
    }

    enum FileSystemType {
        UNKNOWN
    }
}
