// Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener (PhotoView, not served on Maven
// Central) under the package the code imports it from.
package photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
