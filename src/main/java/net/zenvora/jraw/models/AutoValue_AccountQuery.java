/*
 * Pairs an account name with its AccountStatus and an optional Account as a final immutable value.
 * name and status are required at construction, and equals and hashCode combine all three fields.
 */
package net.zenvora.jraw.models;

final class AutoValue_AccountQuery extends AccountQuery {

  private final String name;
  private final AccountStatus status;
  private final Account account;

  AutoValue_AccountQuery(
      String name,
      AccountStatus status,
      Account account) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    // account is left unchecked, so a query can carry a name and status with no Account, and
    // equals and hashCode treat that null as a distinct value.
    this.account = account;
  }

  @Override
  public Account getAccount() {
    return account;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public AccountStatus getStatus() {
    return status;
  }

  @Override
  public String toString() {
    return "AccountQuery{"
        + "name=" + name
        + ", "
        + "status=" + status
        + ", "
        + "account=" + account
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccountQuery) {
      AccountQuery that = (AccountQuery) o;
      // Any AccountQuery implementation with the same name, status and account compares equal,
      // since the other side is read through its getters.
      return this.name.equals(that.getName())
           && this.status.equals(that.getStatus())
           && (this.account == null ? that.getAccount() == null : this.account.equals(that.getAccount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    h ^= (account == null) ? 0 : account.hashCode();
    return h;
  }

}
