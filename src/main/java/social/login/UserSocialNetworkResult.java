/*
 * LoginResult holding a username and email. toString prints both in quotes, and a null field
 * appears as the text null.
 */
package social.login;

public class UserSocialNetworkResult extends LoginResult {
    private String username;
    private String email;

    public UserSocialNetworkResult(String userName, String email) {
        this.username = userName;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "UserSocialNetworkResult{" +
                "username='" + username + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
