/*
 * Vote states returned by Submission.getVote and read from Message's "likes" key.
 */
package net.zenvora.jraw.models;

public enum VoteDirection {
    UP, NONE, DOWN
}
