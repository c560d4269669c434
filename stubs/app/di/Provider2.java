package app.di;

/** Stands for javax.inject.Provider (javax.inject 1), under another name. */
public interface Provider2<T> extends javax.inject.Provider<T> {
}
