/*
 * Final class that declares no members at all.
 */
package app.cyberex.restore;

public final class CybeRexRestoreActionMap {
}
