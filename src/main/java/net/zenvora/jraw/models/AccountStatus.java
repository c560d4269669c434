/*
 * Three states that AccountQuery.getStatus reports for a named account.
 */
package net.zenvora.jraw.models;

public enum AccountStatus {
    EXISTS, NON_EXISTENT, SUSPENDED
}
