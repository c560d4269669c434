/*
 * Pairs a kind string with a data payload of type T.
 */
package net.zenvora.jraw.models.internal;

public abstract class RedditModelEnvelope<T> {
    public abstract T getData();

    public abstract String getKind();
}
