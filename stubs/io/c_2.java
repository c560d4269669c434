package io;

/** Stands for rx.observables.GroupedObservable (RxJava 1). */
public class c_2<K, T> extends xn.e_2<T> {
    final K key;

    public c_2(K key, OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
        this.key = key;
    }

    public K l1() {
        return key;
    }
}
