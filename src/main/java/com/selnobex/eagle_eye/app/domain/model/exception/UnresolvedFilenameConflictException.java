package com.selnobex.eagle_eye.app.domain.model.exception;

/**
 * A name conflict that no new name resolves (the chosen strategy is not to keep both).
 */
public class UnresolvedFilenameConflictException extends RuntimeException {
    public UnresolvedFilenameConflictException() {
        super("File name conflict is not resolved");
    }
}
