// Stand-in for com.bumptech.glide.load.data.DataFetcher (Glide 4.12): extends it; a() is
// getDataClass, b() cleanup, c() loadData and e() getDataSource.
package e2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public interface d_2<T> extends DataFetcher<T> {

    Class<T> a();

    void b();

    void c(a2.i_2 priority, a_2<? super T> callback);

    DataSource e();

    @Override
    default Class<T> getDataClass() {
        return a();
    }

    @Override
    default void cleanup() {
        b();
    }

    @Override
    default void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        c(a2.i_2.of(priority), a_2.of(callback));
    }

    @Override
    default DataSource getDataSource() {
        return e();
    }

    /** Stand-in for DataFetcher.DataCallback: f() is onDataReady and d() onLoadFailed. */
    interface a_2<T> extends DataFetcher.DataCallback<T> {

        void f(T data);

        void d(Exception e);

        @Override
        default void onDataReady(T data) {
            f(data);
        }

        @Override
        default void onLoadFailed(Exception e) {
            d(e);
        }

        static <T> a_2<T> of(final DataFetcher.DataCallback<T> callback) {
            if (callback instanceof a_2) {
                return (a_2<T>) callback;
            }
            return new a_2<T>() {
                @Override
                public void f(T data) {
                    callback.onDataReady(data);
                }

                @Override
                public void d(Exception e) {
                    callback.onLoadFailed(e);
                }
            };
        }
    }
}
