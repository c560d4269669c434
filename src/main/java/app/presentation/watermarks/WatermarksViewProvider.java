package app.presentation.watermarks;

public class WatermarksViewProvider extends w1.m_2 {

    /**
     * Returns a new WatermarksViewImpl on every call; nothing is cached.
     */
    @Override
    public y1.a_2<? extends w1.i_2> a() {
        return new WatermarksViewImpl();
    }
}
