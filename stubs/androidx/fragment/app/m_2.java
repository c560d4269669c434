package androidx.fragment.app;

/** Stands for androidx.fragment.app.FragmentStatePagerAdapter (androidx.fragment 1.3.6). */
public abstract class m_2 extends FragmentStatePagerAdapter {

    public m_2(FragmentManager fm) {
        super(fm);
    }
}
