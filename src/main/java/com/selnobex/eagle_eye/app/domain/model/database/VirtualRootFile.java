package com.selnobex.eagle_eye.app.domain.model.database;

/**
 * Links a virtual source to the virtual file that is its root directory; one row per source.
 */
public class VirtualRootFile {
    private long id;

    private String sourceId;

    private String fileId;

    public long getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
