package app.feature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Resource id attached to the annotated type, with a separate id for the error state.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ErrorLayoutId {

    /**
     * Resource id for the normal state.
     */
    int value();

    /**
     * Used when the annotation omits errorId.
     */
    int errorId() default 2131558558;
}
