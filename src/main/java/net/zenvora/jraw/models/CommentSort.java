/*
 * Comment orderings; Submission.getSuggestedSort returns one of these, or null.
 */
package net.zenvora.jraw.models;

public enum CommentSort {
    CONFIDENCE, TOP, NEW, CONTROVERSIAL, OLD, RANDOM, QA, LIVE
}
