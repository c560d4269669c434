package app.usbpermission;

import app.registry.i_2;

/**
 * Declares nothing itself, so everything it does is inherited.
 */
public class NullPresenter extends y1.a_2<i_2> implements i_2 {
}
