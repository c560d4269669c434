/*
 * Empty abstract type for the elements of Ruleset.getSubredditRules.
 */
package net.zenvora.jraw.models;

public abstract class SubredditRule {
}
