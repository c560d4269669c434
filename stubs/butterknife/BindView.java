package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands for butterknife.BindView (ButterKnife 10.2.3), whose value the decompiled fields lost: the
 * view each field takes is set by its generated _ViewBinding class, so the value is optional here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
