// The name two Kotlin callers use for com.google.gson.annotations.SerializedName.
package tb

typealias Label = com.google.gson.annotations.SerializedName
