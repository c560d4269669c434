package androidx.room;

/**
 * Stands for androidx.room.RoomDatabase (Room 2.3.0) under a renamed name: x() is
 * assertNotMainThread, y() beginTransaction, S() setTransactionSuccessful, C() endTransaction.
 */
public abstract class h0_2 extends RoomDatabase {

    public void x() {
        assertNotMainThread();
    }

    public void y() {
        beginTransaction();
    }

    public void S() {
        setTransactionSuccessful();
    }

    public void C() {
        endTransaction();
    }
}
