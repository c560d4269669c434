/*
 * Six orderings for general listings, separate from CommentSort's comment orderings.
 */
package net.zenvora.jraw.models;

public enum GeneralSort {
    BEST, HOT, NEW, RISING, CONTROVERSIAL, TOP
}
