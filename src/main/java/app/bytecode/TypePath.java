package app.bytecode;

/**
 * The path to a type argument, wildcard bound, array element or nested type within a type, kept in
 * class-file form: a step count, then two bytes a step.
 */
public final class TypePath {

    /** The array that holds the path. */
    final byte[] bytes;

    /** Where the path starts in {@link #bytes}. */
    final int offset;

    public TypePath(final byte[] bytes, final int offset) {
        this.bytes = bytes;
        this.offset = offset;
    }
}
