package json;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Moshi qualifier for a Date read from a UTC time in seconds since the epoch (reddit's "created_utc"). */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UtcDate {
}
