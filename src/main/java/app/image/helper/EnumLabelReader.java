/*
 * Returns the Gson SerializedName value on an enum constant's field, else null.
 */
package app.image.helper;

import java.lang.reflect.Field;

public final class EnumLabelReader {

    public static String getLabel(Enum element) {
        String label = null;
        try {
            // A null element fails here with NullPointerException, which is caught so the result
            // stays null.
            Field f = element.getClass().getField(element.name());
            com.google.gson.annotations.SerializedName l = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
            if (l != null) {
                label = l.value();
            }
        } catch (NoSuchFieldException | NullPointerException ex) {
            /* Ignore. */
        }
        return label;
    }
}
