package hint;

/** A screen that can show the pinch-to-zoom hint (the explorer toolbar asks its host for it). */
public interface PinchHintHost {

    void showPinchHint();
}
