package ok;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;
import xn.e_2;

/**
 * Stands for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1; not served by Maven Central).
 * As that library does, it asks through a headless fragment added to the activity and hands each
 * answer on as a Permission (a_2), on the served rx subjects.
 */
public class b_2 {
    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** isGranted */
    public boolean f(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** requestEach: one Permission per name, in the order given */
    public e_2<a_2> l(String... permissions) {
        return e_2.p(() -> request(permissions));
    }

    /** shouldShowRequestPermissionRationale: true only when every name wants a rationale */
    public e_2<Boolean> o(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return e_2.W(false);
        }
        for (String permission : permissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return e_2.W(false);
            }
        }
        return e_2.W(true);
    }

    private rx.Observable<a_2> request(String[] permissions) {
        List<rx.Observable<a_2>> answers = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        RequestFragment fragment = fragment();
        for (String permission : permissions) {
            // Unlike RxPermissions, which answers a permission revoked by policy with a denied
            // Permission without asking the system, this stub asks for such a name like any other
            // permission that is not granted.
            if (f(permission)) {
                answers.add(rx.Observable.just(new a_2(permission, true, false)));
                continue;
            }
            PublishSubject<a_2> answer = fragment.subjects.get(permission);
            if (answer == null) {
                answer = PublishSubject.create();
                fragment.subjects.put(permission, answer);
                asked.add(permission);
            }
            answers.add(answer);
        }
        if (!asked.isEmpty()) {
            fragment.requestPermissions(asked.toArray(new String[0]), 42);
        }
        return rx.Observable.concat(rx.Observable.from(answers));
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** The headless fragment that receives the system's answers. */
    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<a_2>> subjects = new HashMap<>();

        public RequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The requestCode argument is never checked, so results of any request this fragment
            // makes are matched by name alone, whereas RxPermissions drops results whose code is
            // not its own 42.
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<a_2> answer = subjects.remove(permissions[i]);
                if (answer != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    answer.onNext(new a_2(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                    answer.onCompleted();
                }
            }
        }
    }
}
