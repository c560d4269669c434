/*
 * An MvpViewState over the bare MvpView interface that declares no members of its own.
 */
package app.usbpermission;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;


public class NullPresenter extends MvpViewState<MvpView> implements MvpView {
}
