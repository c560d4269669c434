package json;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Moshi qualifier for a Date read from a Unix timestamp in seconds. */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UnixTimestamp {
}
