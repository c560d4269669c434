// Stand-in for com.google.gson.annotations.Expose (Gson 2.8). An annotation type cannot extend
// another, so Gson reads it only through an exclusion strategy that looks for it.
package tb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
    boolean serialize() default true;

    boolean deserialize() default true;
}
