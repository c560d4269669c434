// Stand-in for com.bumptech.glide.Priority (Glide 4.12).
package a2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

/**
 * Mirrors Priority by constant name.
 */
public enum i_2 {
    IMMEDIATE, HIGH, NORMAL, LOW;

    public Priority real() {
        return Priority.valueOf(name());
    }

    public static i_2 of(Priority priority) {
        return valueOf(priority.name());
    }
}
