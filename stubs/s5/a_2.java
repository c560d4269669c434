package s5;

import android.content.Intent;

import com.facebook.CallbackManager;

/** Stands for com.facebook.CallbackManager (Facebook SDK); a_3 for its Factory. Hands on to the served one. */
public class a_2 {
    public final CallbackManager real;

    a_2(CallbackManager real) {
        this.real = real;
    }

    /** onActivityResult */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return real.onActivityResult(requestCode, resultCode, data);
    }

    /** Stands for CallbackManager.Factory. */
    public static class a_3 {
        /** create */
        public static a_2 a() {
            return new a_2(CallbackManager.Factory.create());
        }
    }
}
