package com.selnobex.eagle_eye.app.presentation.info.page.file;

import app.registry.i_2;

import y1.a_2;

public class InfoFileModule extends w1.m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // A new dispatcher is created on every call; nothing is cached here.
        return new FileInfoViewDispatcher();
    }

}
