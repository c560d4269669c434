package tn;

/** Stands for retrofit2.Converter (Retrofit 2). */
public interface e_2<F, T> extends retrofit2.Converter<F, T> {
    /** Stands for retrofit2.Converter.Factory. */
    abstract class a_2 extends retrofit2.Converter.Factory {
    }
}
