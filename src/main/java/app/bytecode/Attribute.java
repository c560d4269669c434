package app.bytecode;

/** A non-standard class, field, method or code attribute. */
public abstract class Attribute {
}
