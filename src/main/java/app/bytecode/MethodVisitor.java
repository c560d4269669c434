package app.bytecode;

/** A visitor to visit a Java method. */
public abstract class MethodVisitor {
}
