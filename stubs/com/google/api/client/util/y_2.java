// Stand-in for com.google.api.client.util.Preconditions (Google HTTP client).
package com.google.api.client.util;

public final class y_2 {
    /** checkNotNull */
    public static <T> T d(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
