package app.bytecode;

/**
 * A visitor to visit a Java class.
 */
public abstract class ClassVisitor {

    /**
     * Constructs a new {@link ClassVisitor}.
     *
     * @param api the API version implemented by this visitor. Must be 262144 or 327680.
     */
    public ClassVisitor(final int api) {
        // Delegates with a null visitor, so the same api check applies.
        this(api, null);
    }

    /**
     * Constructs a new {@link ClassVisitor}.
     *
     * @param api the API version implemented by this visitor. Must be 262144 or 327680.
     * @param classVisitor a class visitor; it is not stored.
     */
    public ClassVisitor(final int api, final ClassVisitor classVisitor) {
        // Only 262144 and 327680 pass; any other api throws IllegalArgumentException. Neither api
        // nor classVisitor is stored, so there is no delegation to a next visitor and a subclass
        // must implement every visit method itself.
        if (api != 262144 && api != 327680) {
            throw new IllegalArgumentException();
        }
    }

    // -----------------------------------------------------------------------------------------
    // Abstract methods
    // -----------------------------------------------------------------------------------------

    /** Visits the header of the class. */
    public abstract void visit(
            int version,
            int access,
            String name,
            String signature,
            String superName,
            String[] interfaces);

    /** Visits an annotation of the class. */
    public abstract AnnotationVisitor visitAnnotation(String descriptor, boolean visible);

    /** Visits an attribute of the class. */
    public abstract void visitAttribute(Attribute attribute);

    /** Visits the end of the class. */
    public abstract void visitEnd();

    /** Visits a field of the class. */
    public abstract FieldVisitor visitField(
            int access, String name, String descriptor, String signature, Object value);

    /** Visits information about an inner class. */
    public abstract void visitInnerClass(String name, String outerName, String innerName, int access);

    /** Visits a method of the class. */
    public abstract MethodVisitor visitMethod(
            int access, String name, String descriptor, String signature, String[] exceptions);

    /** Visits the enclosing class of the class. */
    public abstract void visitOuterClass(String owner, String name, String descriptor);

    /** Visits the source of the class. */
    public abstract void visitSource(String source, String debug);

    /** Visits an annotation on a type in the class signature. */
    public abstract AnnotationVisitor visitTypeAnnotation(
            int typeRef, TypePath typePath, String descriptor, boolean visible);
}
