package app.base;

import androidx.appcompat.app.j_2;

/**
 * Adds no members; subclasses inherit everything from its superclass.
 */
public class AppBaseActivity extends j_2
{
}
