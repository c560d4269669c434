package app.sharing;

import com.selnobex.eagle_eye.app.presentation.sharing.SharingViewDispatcher;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Each call to a() builds a new SharingViewDispatcher; none is reused.
 */
public class SharingFragmentFactory extends m_2 {
    @Override
    public a_2<? extends i_2> a() {
        return new SharingViewDispatcher();
    }
}
