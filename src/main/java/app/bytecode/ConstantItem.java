package app.bytecode;

/** An entry of the {@link ConstantPool}. */
final class ConstantItem {

    /** The entry's tag in the class file: 1 Utf8, 3 Integer, 4 Float, 5 Long, 6 Double, 8 String. */
    final int type;

    /** The entry's index in the constant pool. */
    final int index;

    ConstantItem(final int type, final int index) {
        this.type = type;
        this.index = index;
    }
}
