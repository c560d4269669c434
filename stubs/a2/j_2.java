// Stand-in for com.bumptech.glide.Registry (Glide 4.12): wraps it.
package a2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class j_2 {
    public final Registry real;

    public j_2(Registry real) {
        this.real = real;
    }

    /**
     * replace(modelClass, dataClass, factory). A loader for the GlideUrl stand-in (l2.g_2) takes the
     * place of Glide's GlideUrl loader, as it does where the stand-in is GlideUrl itself: each GlideUrl
     * reaches it as an l2.g_2.
     */
    @SuppressWarnings("unchecked")
    public <Model, Data> j_2 o(Class<Model> modelClass, Class<Data> dataClass, l2.o_2<? extends Model, ? extends Data> factory) {
        // Unlike Registry.replace, which registers under the class given, an l2.g_2 model is
        // registered under GlideUrl. The factory is wrapped so that Glide's GlideUrl loads reach
        // it.
        if (modelClass == l2.g_2.class) {
            real.replace(GlideUrl.class, dataClass, new GlideUrlFactory<>((ModelLoaderFactory<l2.g_2, Data>) (Object) factory));
        } else {
            real.replace(modelClass, dataClass, factory);
        }
        return this;
    }

    private static final class GlideUrlFactory<Data> implements ModelLoaderFactory<GlideUrl, Data> {
        private final ModelLoaderFactory<l2.g_2, Data> factory;

        GlideUrlFactory(ModelLoaderFactory<l2.g_2, Data> factory) {
            this.factory = factory;
        }

        @Override
        public ModelLoader<GlideUrl, Data> build(MultiModelLoaderFactory multiFactory) {
            ModelLoader<l2.g_2, Data> loader = factory.build(multiFactory);
            return new ModelLoader<GlideUrl, Data>() {
                @Override
                public LoadData<Data> buildLoadData(GlideUrl url, int width, int height, Options options) {
                    return loader.buildLoadData(standIn(url), width, height, options);
                }

                @Override
                public boolean handles(GlideUrl url) {
                    return loader.handles(standIn(url));
                }
            };
        }

        @Override
        public void teardown() {
            factory.teardown();
        }

        private static l2.g_2 standIn(GlideUrl url) {
            return url instanceof l2.g_2 ? (l2.g_2) url : new l2.g_2(url.toStringUrl());
        }
    }
}
