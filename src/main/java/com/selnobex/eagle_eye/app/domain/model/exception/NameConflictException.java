package com.selnobex.eagle_eye.app.domain.model.exception;

/**
 * A name is already taken where something new was to be made under it.
 */
public class NameConflictException extends RuntimeException {
    public NameConflictException(String message) {
        super(message);
    }
}
