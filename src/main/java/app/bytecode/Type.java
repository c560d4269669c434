package app.bytecode;

/** A Java type, known by its descriptor, e.g. "Ljava/lang/String;" or "I". */
public final class Type {

    private final String descriptor;

    private Type(final String descriptor) {
        this.descriptor = descriptor;
    }

    public static Type getType(final String descriptor) {
        return new Type(descriptor);
    }

    public String getDescriptor() {
        return descriptor;
    }
}
