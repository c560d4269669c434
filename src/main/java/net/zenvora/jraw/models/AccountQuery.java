/*
 * Pairs a name with its Account and an AccountStatus for that name.
 */
package net.zenvora.jraw.models;

public abstract class AccountQuery {
    public abstract Account getAccount();

    public abstract String getName();

    public abstract AccountStatus getStatus();
}
