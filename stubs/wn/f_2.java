// Stand-in for retrofit2.http.GET (Retrofit 2). An annotation type cannot extend another, so
// Retrofit reads it only once the service is translated to the real annotations.
package wn;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface f_2 {
    String value() default "";
}
