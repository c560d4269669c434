// Stand-in for com.google.gson.annotations.SerializedName (Gson 2.8), the name the upgrade,
// registration and Pinterest DTOs use. An annotation type cannot extend another, so Gson reads it
// through the naming that sb.f_2 (the app's Gson) sets up.
package json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Label {
    String value();
}
