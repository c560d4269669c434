package picker;

public class ChoicePresenterFactory extends w1.m_2 {
    /**
     * Each call returns a new ChoiceView instance.
     */
    @Override
    public y1.a_2<? extends w1.i_2> a() {
        return new ChoiceView();
    }
}
