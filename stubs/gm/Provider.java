package gm;

/** Stands for javax.inject.Provider (javax.inject 1), under another name. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
