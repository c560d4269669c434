// The names Kotlin callers use for androidx.documentfile.provider.DocumentFile.
package i0

typealias DocumentFile = androidx.documentfile.provider.DocumentFile
typealias b_2 = androidx.documentfile.provider.DocumentFile
