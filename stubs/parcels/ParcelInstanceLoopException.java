// Stand-in for org.parceler.ParcelerRuntimeException (Parceler): extends it.
package parcels;

import org.parceler.ParcelerRuntimeException;

public class ParcelInstanceLoopException extends ParcelerRuntimeException {
    public ParcelInstanceLoopException(String message) {
        super(message);
    }
}
