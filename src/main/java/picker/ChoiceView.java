package picker;

/**
 * Declares nothing of its own. All behaviour comes from y1.a_2.
 */
public class ChoiceView extends y1.a_2<w1.i_2> implements w1.i_2 {}
