package app.firmware2;

import app.registry.i_2;

/**
 * Adds no members; it only combines y1.a_2<i_2> with i_2.
 */
public class PresenterFactory extends y1.a_2<i_2> implements i_2
{
}
