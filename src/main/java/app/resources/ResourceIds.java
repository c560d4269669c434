/*
 * Holds a single integer resource id constant.
 */
package app.resources;

public final class ResourceIds {
    public static final int resourceId = 2131821032;
}
