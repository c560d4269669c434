// The names the control API's Kotlin DTOs use for Gson's annotations: Label for
// com.google.gson.annotations.SerializedName, FieldExposure for com.google.gson.annotations.Expose.
package serialization

typealias Label = com.google.gson.annotations.SerializedName
typealias FieldExposure = com.google.gson.annotations.Expose
