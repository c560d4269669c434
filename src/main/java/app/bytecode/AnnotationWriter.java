package app.bytecode;

/** An {@link AnnotationVisitor} that generates annotations in bytecode form. */
final class AnnotationWriter extends AnnotationVisitor {

    /** Supplies the constant indexes of the written values. */
    private final ConstantPool constantPool;

    /** The number of values in this annotation. */
    private int count;

    /** The offset in {@link #lastBuffer} at which the value count is written. */
    private final int patchOffset;

    /** Whether each value is preceded by the index of its name. */
    private final boolean writeNames;

    /** The annotation values in bytecode form. */
    private final ByteOutput buffer;

    /** The buffer that receives the value count, or {@literal null}. */
    private final ByteOutput lastBuffer;

    /** The next annotation writer. This field is used to store annotation lists. */
    AnnotationWriter next;

    /** The previous annotation writer. This field is used to store annotation lists. */
    AnnotationWriter prev;

    /** Constructs a new {@link AnnotationWriter}. */
    AnnotationWriter(
            final ConstantPool constantPool, final boolean useNamedValues, final ByteOutput buffer, final ByteOutput lastBuf, int lastBufOffset) {
        // Fixed to 327680, one of the two values the superclass accepts.
        super(327680);
        this.constantPool = constantPool;
        this.writeNames = useNamedValues;
        this.buffer = buffer;
        this.lastBuffer = lastBuf;
        this.patchOffset = lastBufOffset;
    }

    // -----------------------------------------------------------------------------------------
    // Implementation of the AnnotationVisitor abstract class
    // -----------------------------------------------------------------------------------------

    @Override
    public void visitValue(final String name, final Object value) {
        // Each call adds one element, however large it is; visitEnd writes this count into
        // lastBuffer.
        ++count;
        if (writeNames) {
            buffer.putShort(constantPool.addUtf8(name));
        }
        if (value instanceof String) {
            buffer.putByteShort('s', constantPool.addUtf8((String) value));
        } else if (value instanceof Byte) {
            // Byte, Boolean, Character and Short all become Integer constants, and only the tag
            // tells them apart. Boolean is stored as 1 or 0.
            buffer.putByteShort('B', constantPool.addInteger(((Byte) value).byteValue()).index);
        } else if (value instanceof Boolean) {
            int v = ((Boolean) value).booleanValue() ? 1 : 0;
            buffer.putByteShort('Z', constantPool.addInteger(v).index);
        } else if (value instanceof Character) {
            buffer.putByteShort('C', constantPool.addInteger(((Character) value).charValue()).index);
        } else if (value instanceof Short) {
            buffer.putByteShort('S', constantPool.addInteger(((Short) value).shortValue()).index);
        } else if (value instanceof Type) {
            buffer.putByteShort('c', constantPool.addUtf8(((Type) value).getDescriptor()));
        } else if (value instanceof byte[]) {
            byte[] v = (byte[]) value;
            // A primitive array is written inline as '[' and its length, then one tagged entry per
            // element, yet it still counts as a single value here.
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('B', constantPool.addInteger(v[i]).index);
            }
        } else if (value instanceof boolean[]) {
            boolean[] v = (boolean[]) value;
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('Z', constantPool.addInteger(v[i] ? 1 : 0).index);
            }
        } else if (value instanceof short[]) {
            short[] v = (short[]) value;
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('S', constantPool.addInteger(v[i]).index);
            }
        } else if (value instanceof char[]) {
            char[] v = (char[]) value;
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('C', constantPool.addInteger(v[i]).index);
            }
        } else if (value instanceof int[]) {
            int[] v = (int[]) value;
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('I', constantPool.addInteger(v[i]).index);
            }
        } else if (value instanceof long[]) {
            long[] v = (long[]) value;
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('J', constantPool.addLong(v[i]).index);
            }
        } else if (value instanceof float[]) {
            float[] v = (float[]) value;
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('F', constantPool.addFloat(v[i]).index);
            }
        } else if (value instanceof double[]) {
            double[] v = (double[]) value;
            buffer.putByteShort('[', v.length);
            for (int i = 0; i < v.length; i++) {
                buffer.putByteShort('D', constantPool.addDouble(v[i]).index);
            }
        } else {
            ConstantItem constantValue = constantPool.addConstant(value);
            // The tag is the character at index constantValue.type of this table string; a type
            // outside 0 to 8 makes charAt throw.
            buffer.putByteShort(".s.IFJDCS".charAt(constantValue.type), constantValue.index);
        }
    }

    @Override
    public void visitEnum(final String name, final String descriptor, final String value) {
        ++count;
        if (writeNames) {
            buffer.putShort(constantPool.addUtf8(name));
        }
        // An enum is the tag 'e' followed by two indexes, the descriptor first and then the
        // constant name.
        buffer.putByteShort('e', constantPool.addUtf8(descriptor)).putShort(constantPool.addUtf8(value));
    }

    @Override
    public AnnotationVisitor visitAnnotation(final String name, final String descriptor) {
        ++count;
        if (writeNames) {
            buffer.putShort(constantPool.addUtf8(name));
        }
        // Write tag and type, and reserve space for values count.
        buffer.putByteShort('@', constantPool.addUtf8(descriptor)).putShort(0);
        // The child patches its value count into the two zero bytes just written at buffer.length
        // - 2. They stay zero unless the child's visitEnd is called.
        return new AnnotationWriter(constantPool, true, buffer, buffer, buffer.length - 2);
    }

    @Override
    public AnnotationVisitor visitArray(final String name) {
        ++count;
        if (writeNames) {
            buffer.putShort(constantPool.addUtf8(name));
        }
        // Write tag, and reserve space for array size.
        buffer.putByteShort('[', 0);
        // Uses the same patch scheme as a nested annotation, but array elements are unnamed, so
        // writeNames is false.
        return new AnnotationWriter(constantPool, false, buffer, buffer, buffer.length - 2);
    }

    @Override
    public void visitEnd() {
        if (lastBuffer != null) {
            // Big-endian: a count of 300 becomes 0x01 then 0x2C. A count above 65535 keeps only
            // its low 16 bits.
            lastBuffer.data[patchOffset] = (byte) (count >>> 8);
            lastBuffer.data[patchOffset + 1] = (byte) count;
        }
    }

    // -----------------------------------------------------------------------------------------
    // Utility methods
    // -----------------------------------------------------------------------------------------

    /**
     * Returns the size of this annotation writer list.
     *
     * @return the size in bytes of this annotation writer list.
     */
    int computeSize() {
        // Sums only the buffers along next; callers add any counts and headers themselves.
        int size = 0;
        AnnotationWriter annotationWriter = this;
        while (annotationWriter != null) {
            size += annotationWriter.buffer.length;
            annotationWriter = annotationWriter.next;
        }
        return size;
    }

    /**
     * Collects the attributes of this annotation writer list into the given byte vector.
     *
     * @param output where the attributes must be put.
     */
    void putAnnotations(final ByteOutput output) {
        // Example: two writers of 7 and 5 bytes give an attribute length of 14 and a count of 2.
        int attributeLength = 2; // For num_annotations.
        int numAnnotations = 0;
        AnnotationWriter annotationWriter = this;
        AnnotationWriter lastAnnotationWriter = null;
        // Count the annotations and link the list in reverse, so that the annotations are
        // written from the last one to the first one.
        while (annotationWriter != null) {
            numAnnotations++;
            attributeLength += annotationWriter.buffer.length;
            annotationWriter.visitEnd();
            annotationWriter.prev = lastAnnotationWriter;
            lastAnnotationWriter = annotationWriter;
            annotationWriter = annotationWriter.next;
        }
        output.putInt(attributeLength);
        output.putShort(numAnnotations);
        annotationWriter = lastAnnotationWriter;
        while (annotationWriter != null) {
            output.putBytes(annotationWriter.buffer.data, 0, annotationWriter.buffer.length);
            annotationWriter = annotationWriter.prev;
        }
    }

    // -----------------------------------------------------------------------------------------
    // Static methods
    // -----------------------------------------------------------------------------------------

    // Writes the target kind and its info taken from 'frame', then the path, or 0 without a path.
    static void writeFrame(final int frame, final TypePath typeAnnotationContext, final ByteOutput output) {
        // The top byte is the target kind, and it decides how many of the other bytes are kept.
        int arrayStyleFlag = frame >>> 24;
        switch (arrayStyleFlag) {
            case 0:
            case 1:
                // The kind plus the next byte, so 0x01020000 writes 0x0102.
                output.putShort(frame >>> 16);
                break;
            case 21:
            case 20:
            case 19:
                // Only the kind byte is written; the lower three bytes are dropped.
                output.putByte(arrayStyleFlag);
                break;
            case 22:
                output.putShort(frame >>> 16);
                break;
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
                output.putInt(frame);
                break;
            default:
                // The kind, then bits 8 to 23: 0x10012300 writes 0x10 and 0x0123, and the lowest
                // byte is dropped.
                output.putByteShort(arrayStyleFlag, (frame & 0xFFFF00) >> 8);
        }
        if (typeAnnotationContext == null) {
            output.putByte(0);
        } else {
            byte[] pathData = typeAnnotationContext.bytes;
            int pathOffset = typeAnnotationContext.offset;
            // The first path byte is the step count and each step takes two bytes, so 3 steps copy
            // 7 bytes.
            output.putBytes(pathData, pathOffset, 1 + 2 * pathData[pathOffset]);
        }
    }

    static void writeAnnotations(AnnotationWriter[] annotationWriters, int offset, ByteOutput output) {
        // One byte for the parameter count, plus two per parameter for its annotation count.
        // Example: 4 writers from offset 1 give 1 + 2*3 = 7 before the buffers.
        int totalSize = 1 + 2 * (annotationWriters.length - offset);
        for (int i = offset; i < annotationWriters.length; ++i) {
            totalSize += annotationWriters[i] == null ? 0 : annotationWriters[i].computeSize();
        }

        output.putInt(totalSize).putByte(annotationWriters.length - offset);
        for (int i = offset; i < annotationWriters.length; ++i) {
            AnnotationWriter aw = annotationWriters[i];
            AnnotationWriter firstAnnotation = null;
            int annotationCount = 0;
            while (aw != null) {
                annotationCount++;
                aw.visitEnd();
                // Same reversal as putAnnotations: after the loop, firstAnnotation holds the
                // writer reached last, and output then runs back along prev.
                aw.prev = firstAnnotation;
                firstAnnotation = aw;
                aw = aw.next;
            }
            output.putShort(annotationCount);
            aw = firstAnnotation;
            while (aw != null) {
                output.putBytes(aw.buffer.data, 0, aw.buffer.length);
                aw = aw.prev;
            }
        }
    }
}
