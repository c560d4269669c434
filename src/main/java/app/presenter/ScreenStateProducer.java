package app.presenter;

/**
 * A presenter that a ScreenStateDispatcher follows the screen state for.
 */
public interface ScreenStateProducer {
}
