/*
 * Distinction levels returned by both Submission.getDistinguished and Message.getDistinguished.
 */
package net.zenvora.jraw.models;

public enum DistinguishedStatus {
    NORMAL, MODERATOR, ADMIN, SPECIAL
}
