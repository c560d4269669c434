package app.lifecycle2;

import android.view.View;

import com.selnobex.eagle_eye.app.domain.model.entities.WindowInsetsCompat;

/**
 * Listener for applying window insets on a view.
 */
public interface WindowInsetsListener {
    /**
     * @param v the view the window insets are applied to.
     */
    WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets);
}
