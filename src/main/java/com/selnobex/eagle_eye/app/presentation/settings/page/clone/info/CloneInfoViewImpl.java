/*
 * View state class that adds no members, since CloneInfoView declares no methods.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import moxy.viewstate.MvpViewState;


public class CloneInfoViewImpl extends MvpViewState<CloneInfoView> implements CloneInfoView {
}
