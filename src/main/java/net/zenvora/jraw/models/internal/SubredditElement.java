/*
 * An empty abstract base type with no members of its own.
 */
package net.zenvora.jraw.models.internal;

public abstract class SubredditElement {
}
