/*
 * Holds the parameters of one file operation request as a mutable value: an operation id, a source
 * FileEntity, a new name, a type and two flags. equals and hashCode both cover all six fields. The
 * Parcelable wrapper in the same package reads and writes the protected fields directly and
 * rebuilds instances through the six-argument constructor.
 */
package com.selnobex.eagle_eye.app.domain.model.event;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;

import java.util.Objects;

public class MergeFilesRequest {

    /**
     * MergeFilesRequest$$Parcelable reads and writes these fields by name, so renaming or retyping
     * one needs a matching change there.
     */
    protected int fileOperationId;
    protected FileEntity sourceFile;
    protected boolean isMultiple;
    protected String newName;
    protected FileOperation.Type operationType;
    protected boolean sameDirectory;

    /**
     * The argument order differs from the field order, with newName before isMultiple. The
     * Parcelable read passes its values in this order.
     */
    public MergeFilesRequest(int fileOperationId, FileEntity sourceFile, String newName, boolean isMultiple, FileOperation.Type operationType, boolean sameDirectory) {
        this.fileOperationId = fileOperationId;
        this.sourceFile = sourceFile;
        this.newName = newName;
        this.isMultiple = isMultiple;
        this.operationType = operationType;
        this.sameDirectory = sameDirectory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // MergeFilesRequest.
        if (o == null || getClass() != o.getClass()) return false;
        MergeFilesRequest that = (MergeFilesRequest) o;
        return fileOperationId == that.fileOperationId &&
                isMultiple == that.isMultiple &&
                sameDirectory == that.sameDirectory &&
                Objects.equals(sourceFile, that.sourceFile) &&
                Objects.equals(newName, that.newName) &&
                operationType == that.operationType;
    }

    public int getFileOperationId() {
        return fileOperationId;
    }

    public String getNewName() {
        return newName;
    }

    public FileOperation.Type getOperationType() {
        return operationType;
    }

    public FileEntity getSourceFile() {
        return  sourceFile;
    }

    @Override
    public int hashCode() {
        // Example with id 2 and every other field null or false: the running value goes 2, 62,
        // 1922, 59582, 1847042, 57258302. Every setter changes a field read here, so an instance
        // must not be changed while it is a key in a hashed collection.
        int result = fileOperationId;
        result = 31 * result + (sourceFile != null ? sourceFile.hashCode() : 0);
        result = 31 * result + (isMultiple ? 1 : 0);
        result = 31 * result + (newName != null ? newName.hashCode() : 0);
        result = 31 * result + (operationType != null ? operationType.hashCode() : 0);
        result = 31 * result + (sameDirectory ? 1 : 0);
        return result;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public boolean isSameDirectory() {
        return sameDirectory;
    }

    public void setFileOperationId(int fileOperationId) {
        this.fileOperationId = fileOperationId;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setOperationType(FileOperation.Type operationType) {
        this.operationType = operationType;
    }

    public void setSameDirectory(boolean sameDirectory) {
        this.sameDirectory = sameDirectory;
    }

    public void setSourceFile(FileEntity sourceFile) {
        this.sourceFile = sourceFile;
    }

    @Override
    public String toString() {
        return "MergeFilesRequest{" +
                "fileOperationId=" + fileOperationId +
                ", sourceFile='" + ((sourceFile != null) ? sourceFile.getAbsolutePath() : null) + '\'' +
                ", isMultiple=" + isMultiple +
                ", newName='" + newName + '\'' +
                ", operationType=" + operationType +
                ", sameDirectory=" + sameDirectory +
                '}';
    }
}
