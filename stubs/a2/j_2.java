// Stand-in for com.bumptech.glide.Registry (Glide 4.12): wraps it.
package a2;

import com.bumptech.glide.Registry;

public final class j_2 {
    public final Registry real;

    public j_2(Registry real) {
        this.real = real;
    }

    /** replace(modelClass, dataClass, factory) */
    public <Model, Data> j_2 o(Class<Model> modelClass, Class<Data> dataClass, l2.o_2<? extends Model, ? extends Data> factory) {
        real.replace(modelClass, dataClass, factory);
        return this;
    }
}
