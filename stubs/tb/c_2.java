// Stand-in for com.google.gson.annotations.SerializedName (Gson 2.8). An annotation type cannot
// extend another, so Gson reads it only through a naming strategy that looks for it.
package tb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface c_2 {
    String value();

    String[] alternate() default {};
}
