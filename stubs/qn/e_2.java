// Stand-in for org.parceler.ParcelerRuntimeException (Parceler): extends it.
package qn;

import org.parceler.ParcelerRuntimeException;

public class e_2 extends ParcelerRuntimeException {
    public e_2(String message) {
        super(message);
    }
}
