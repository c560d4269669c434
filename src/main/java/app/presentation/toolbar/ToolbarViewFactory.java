package app.presentation.toolbar;

public class ToolbarViewFactory extends w1.m_2 {
    @Override public y1.a_2<? extends w1.i_2> a() {
        // A new ToolbarView is created on every call.
        return new ToolbarView();
    }
}
