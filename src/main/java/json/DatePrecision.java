package json;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/** Moshi qualifier for a Date stored as a count of {@link #precision()} units since the epoch. */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DatePrecision {
    TimeUnit precision();
}
