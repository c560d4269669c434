package app.bytecode;

/**
 * A visitor to visit a Java annotation.
 */
public abstract class AnnotationVisitor {

    /**
     * Constructs a new {@link AnnotationVisitor}.
     *
     * @param api the API version implemented by this visitor. Must be 262144 or 327680.
     */
    public AnnotationVisitor(final int api) {
        // Delegates with a null visitor, so the same api check applies.
        this(api, null);
    }

    /**
     * Constructs a new {@link AnnotationVisitor}.
     *
     * @param api the API version implemented by this visitor. Must be 262144 or 327680.
     * @param annotationVisitor an annotation visitor; it is not stored.
     */
    public AnnotationVisitor(final int api, final AnnotationVisitor annotationVisitor) {
        // Any api other than 262144 or 327680, zero included, throws here. Neither api nor
        // annotationVisitor is stored, so nothing is delegated and every abstract method needs its
        // own implementation.
        if (api != 262144 && api != 327680) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Visits a value of the annotation.
     *
     * @param name the value name.
     * @param value the actual value: a {@link Byte}, {@link Boolean}, {@link Character},
     *     {@link Short}, {@link String}, {@link Type}, an array of primitive values, or any
     *     other constant.
     */
    public abstract void visitValue(final String name, final Object value);

    /**
     * Visits an enumeration value of the annotation.
     *
     * @param name the value name.
     * @param descriptor the descriptor of the enumeration class.
     * @param value the actual enumeration value.
     */
    public abstract void visitEnum(final String name, final String descriptor, final String value);

    /**
     * Visits a nested annotation value of the annotation.
     *
     * @param name the value name.
     * @param descriptor the descriptor of the nested annotation class.
     * @return a visitor to visit the nested annotation value.
     */
    public abstract AnnotationVisitor visitAnnotation(final String name, final String descriptor);

    /**
     * Visits an array value of the annotation.
     *
     * @param name the value name.
     * @return a visitor to visit the array value elements.
     */
    public abstract AnnotationVisitor visitArray(final String name);

    /** Visits the end of the annotation. */
    public abstract void visitEnd();
}
