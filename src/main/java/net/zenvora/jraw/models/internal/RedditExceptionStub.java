package net.zenvora.jraw.models.internal;

/** A response body that may describe an API error; {@code T} is the exception it stands for. */
public abstract class RedditExceptionStub<T extends Exception> {
    public abstract boolean containsError();
}
