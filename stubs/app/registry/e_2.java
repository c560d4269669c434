package app.registry;

/** Stands for moxy.MvpDelegate (Moxy 2.2.2). */
public class e_2<T> extends moxy.MvpDelegate<T> {

    public e_2(T delegated) {
        super(delegated);
    }

    /** onAttach. */
    public void d() {
        onAttach();
    }

    /** onCreate. */
    public void e() {
        onCreate();
    }

    /** onDestroy. */
    public void g() {
        onDestroy();
    }

    /** onDetach. */
    public void i() {
        onDetach();
    }

    /** onSaveInstanceState. */
    public void j() {
        // Only the no-argument form is reached; the Bundle-taking overload has no counterpart
        // here.
        onSaveInstanceState();
    }

    /** setParentDelegate. */
    public void m(moxy.MvpDelegate<?> parent, String childId) {
        setParentDelegate(parent, childId);
    }
}
