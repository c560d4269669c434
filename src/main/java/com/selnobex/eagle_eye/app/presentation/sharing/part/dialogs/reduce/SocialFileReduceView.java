/*
 * Empty view state for the reduce presenter. It declares no commands of its own.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SocialFileReduceView extends MvpViewState<MvpView> implements MvpView {
}
