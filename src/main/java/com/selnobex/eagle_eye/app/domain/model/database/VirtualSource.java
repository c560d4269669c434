/*
 * Describes a source by uid, name and absolute path and exposes them through OpenableSource,
 * always reporting a VIRTUAL type and an UNKNOWN file system type. getId and getUid both return
 * uid, and getName and getSourceName both return name, so either pair can be used.
 */
package com.selnobex.eagle_eye.app.domain.model.database;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

public class VirtualSource implements OpenableSource {
    private String uid;

    private String name;

    private String absolutePath;

    /**
     * Leaves absolutePath null. The parcel reader uses this constructor and sets the path through
     * field injection afterwards.
     */
    public VirtualSource(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /**
     * Chains to the two-argument constructor, then sets the path.
     */
    public VirtualSource(String uid, String name, String absolutePath) {
        this(uid, name);
        this.absolutePath = absolutePath;
    }

    @Override
    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public FileSystemType getFileSystemType() {
        return FileSystemType.UNKNOWN;
    }

    @Override
    public String getId() {
        return uid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSourceName() {
        return name;
    }

    @Override
    public Type getType() {
        return Type.VIRTUAL;
    }

    public String getUid() {
        return uid;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "VirtualSource{" +
            "uid='" + uid + '\'' +
            ", name='" + name + '\'' +
            ", absolutePath='" + absolutePath + '\'' +
            '}';
    }
}
