package app.bytecode;

/** A visitor to visit a Java field. */
public abstract class FieldVisitor {
}
