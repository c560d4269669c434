/*
 * a() returns a new FileInfoViewDispatcher as the view state for this page each time it is called.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;


import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class InfoFileModule extends w1.m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new FileInfoViewDispatcher();
    }

}
