package com.selnobex.eagle_eye.app.domain.model.exception;

/**
 * The user chose to skip an item whose name is taken at the destination.
 */
public class NameConflictSkippedException extends RuntimeException {
    public NameConflictSkippedException() {
        super("Name conflict skipped");
    }
}
