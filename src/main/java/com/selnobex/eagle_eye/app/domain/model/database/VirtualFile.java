/*
 * Mutable record for one file or directory entry: an id, a name, two path strings, a long date
 * value, a long size, an extension, and links to a source and a parent by id. Callers fill it
 * through setters after the implicit no-argument constructor, then compare or hash it. equals and
 * hashCode read the same nine fields, so an instance used as a map key or set member must not be
 * changed while it is stored there.
 */
package com.selnobex.eagle_eye.app.domain.model.database;

public class VirtualFile {

    /**
     * Required before equals or hashCode is called on this instance, because both call methods on
     * id directly without a null check.
     */
    private String id;

    private String name;

    private boolean directory;

    private String path;

    /**
     * virtualPath is left out of equals and hashCode, so two entries that differ only here compare
     * equal and hash alike.
     */
    private String virtualPath;

    private long millisDate;

    private long size;

    private String extension;

    private String sourceId;

    private String parentId;

    /**
     * Compares the three primitives first, then id, then each nullable string. The other object's
     * id may be null, which just gives false; every other string field may be null on either side,
     * and two nulls count as equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means a subclass instance never equals a plain
        // VirtualFile, which keeps the comparison symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        VirtualFile that = (VirtualFile) o;

        if (directory != that.directory) return false;
        if (millisDate != that.millisDate) return false;
        if (size != that.size) return false;
        if (!id.equals(that.id)) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (path != null ? !path.equals(that.path) : that.path != null) return false;
        if (extension != null ? !extension.equals(that.extension) : that.extension != null)
            return false;
        if (sourceId != null ? !sourceId.equals(that.sourceId) : that.sourceId != null)
            return false;
        return parentId != null ? parentId.equals(that.parentId) : that.parentId == null;

    }

    public String getExtension() {
        return extension;
    }

    public String getId() {
        return id;
    }

    public long getMillisDate() {
        return millisDate;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getVirtualPath() {
        return virtualPath;
    }

    /**
     * Uses the usual 31-multiplier scheme over the same nine fields equals compares, so equal
     * objects always get the same hash; a null string adds 0 at its step.
     */
    @Override public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (directory ? 1 : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        // Folds each 64-bit long into 32 bits by XOR of its high and low halves; for example
        // 0x100000001 gives 1 XOR 1 in the low word, so this step adds 0.
        result = 31 * result + (int) (millisDate ^ (millisDate >>> 32));
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (extension != null ? extension.hashCode() : 0);
        result = 31 * result + (sourceId != null ? sourceId.hashCode() : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        return result;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMillisDate(long millisDate) {
        this.millisDate = millisDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setVirtualPath(String virtualPath) {
        this.virtualPath = virtualPath;
    }

    /**
     * Includes virtualPath even though equality ignores it, so two equal entries can print
     * differently.
     */
    @Override public String toString() {
        return "VirtualFile{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", directory=" + directory +
            ", path='" + path + '\'' +
            ", virtualPath='" + virtualPath + '\'' +
            ", millisDate=" + millisDate +
            ", size=" + size +
            ", extension='" + extension + '\'' +
            ", sourceId='" + sourceId + '\'' +
            ", parentId='" + parentId + '\'' +
            '}';
    }
}
