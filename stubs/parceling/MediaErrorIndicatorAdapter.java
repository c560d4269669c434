// Stand-in for org.parceler.ParcelerRuntimeException (Parceler): extends it.
package parceling;

import org.parceler.ParcelerRuntimeException;

public class MediaErrorIndicatorAdapter extends ParcelerRuntimeException {
    public MediaErrorIndicatorAdapter(String message) {
        super(message);
    }
}
