package app.json2

import com.squareup.moshi.JsonQualifier

/**
 * Moshi qualifier for values that are wrapped in an envelope.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Enveloped
