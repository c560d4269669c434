package com.selnobex.eagle_eye.app.data.network.model;

/**
 * The device API is called before a connection to the device was validated.
 */
public class ApiIsNotInitiatedException extends IllegalStateException {
    public ApiIsNotInitiatedException() {
        super("API is not initiated");
    }
}
