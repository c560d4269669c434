package com.selnobex.eagle_eye.app.domain.model.exception;

import java.io.IOException;

/**
 * A file operation finished, but not every item of it went through.
 */
public class OperationPartiallyDone extends IOException {
    public OperationPartiallyDone() {
        super("Operation is partially done");
    }
}
