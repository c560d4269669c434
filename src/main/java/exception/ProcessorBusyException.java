package exception;

/**
 * A file operation processor is already running another operation.
 */
public class ProcessorBusyException extends Exception {
    public ProcessorBusyException(String message) {
        super(message);
    }
}
