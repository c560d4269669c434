package app.bytecode;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
import org.junit.Test;

public class AnnotationWriterTest {

    /** An annotation in class-file form: its type, the value count, then each named, tagged value. */
    @Test
    public void writesAnnotationElements() {
        ConstantPool pool = new ConstantPool();
        ByteOutput out = new ByteOutput();
        out.putShort(pool.addUtf8("LAnno;")).putShort(0);
        AnnotationWriter writer = new AnnotationWriter(pool, true, out, out, out.length - 2);

        writer.visitValue("name", "x");
        writer.visitValue("n", 300L);
        writer.visitEnum("e", "LE;", "A");
        AnnotationVisitor array = writer.visitArray("name");
        array.visitValue(null, 1);
        array.visitEnd();
        writer.visitEnd();

        // Pool: LAnno;=1 name=2 x=3 n=4 300L=5 (and 6) e=7 LE;=8 A=9 1=10; "name" is shared.
        byte[] expected = {0, 1, 0, 4,
                0, 2, 's', 0, 3,
                0, 4, 'J', 0, 5,
                0, 7, 'e', 0, 8, 0, 9,
                0, 2, '[', 0, 1, 'I', 0, 10};
        assertArrayEquals(expected, Arrays.copyOf(out.data, out.length));
    }
}
