package no;

/** Stands for rx.subjects.ReplaySubject (RxJava 1). */
public class c_2<T> extends e_2<T, T> {
    c_2(rx.subjects.ReplaySubject<T> subject) {
        super(subject);
    }

    public static <T> no.c_2<T> m1() {
        return new no.c_2<>(rx.subjects.ReplaySubject.create());
    }

    /** createWithSize */
    public static <T> no.c_2<T> o1(int size) {
        return new no.c_2<>(rx.subjects.ReplaySubject.createWithSize(size));
    }

    /** size: the number of values replayed so far */
    public int p1() {
        return ((rx.subjects.ReplaySubject<T>) subject).size();
    }
}
