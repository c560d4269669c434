/*
 * Holds an integer code, a text tag and a flag that defaults to enabled.
 */
package settings2

class Tagged(val code: Int = 0, val tag: String = "", val enabled: Boolean = true)
