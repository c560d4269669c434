package ok;

/**
 * Stands for the RxPermissions Permission (com.tbruyelle.rxpermissions, not served by Maven
 * Central): the name, whether it is granted (b) and whether a rationale should be shown (c).
 */
public class a_2 {
    public final String a;
    public final boolean b;
    public final boolean c;

    public a_2(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.a = name;
        this.b = granted;
        this.c = shouldShowRequestPermissionRationale;
    }
}
