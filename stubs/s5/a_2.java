// Stand-in for com.facebook.CallbackManager (Facebook SDK): wraps it; onActivityResult goes by a, and
// CallbackManager.Factory.create by a_3.a().
package s5;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class a_2 {
    public final CallbackManager real;

    private a_2(CallbackManager real) {
        this.real = real;
    }

    /** onActivityResult */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return real.onActivityResult(requestCode, resultCode, data);
    }

    /** Stands for CallbackManager.Factory. */
    public static final class a_3 {
        private a_3() {
        }

        /** create */
        public static a_2 a() {
            return new a_2(CallbackManager.Factory.create());
        }
    }
}
