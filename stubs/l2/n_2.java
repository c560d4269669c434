// Stand-in for com.bumptech.glide.load.model.ModelLoader (Glide 4.12): extends it; a() is
// buildLoadData and b() handles.
package l2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public interface n_2<Model, Data> extends ModelLoader<Model, Data> {

    a_2<Data> a(Model model, int width, int height, d2.e_2 options);

    boolean b(Model model);

    @Override
    default ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        return a(model, width, height, new d2.e_2(options));
    }

    @Override
    default boolean handles(Model model) {
        return b(model);
    }

    /** Stand-in for ModelLoader.LoadData. */
    class a_2<Data> extends ModelLoader.LoadData<Data> {
        public a_2(Key sourceKey, com.bumptech.glide.load.data.DataFetcher<Data> fetcher) {
            super(sourceKey, fetcher);
        }
    }
}
