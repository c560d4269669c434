package il;

import io.reactivex.internal.util.Pow2;

/** Stands for io.reactivex.internal.util.Pow2 (RxJava 2). */
public final class d_2 {
    private d_2() {
    }

    /** roundToPowerOfTwo */
    public static int a(int value) {
        return Pow2.roundToPowerOfTwo(value);
    }
}
