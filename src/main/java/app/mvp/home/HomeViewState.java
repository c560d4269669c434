package app.mvp.home;

import app.registry.i_2;
import y1.a_2;

/**
 * Has no body of its own; it only fixes a_2 to i_2 and adds i_2.
 */
public class HomeViewState extends a_2<i_2> implements i_2
{

}
