package social.login;

/**
 * Root of every social sign-in and share result; each network's result adds its own fields.
 */
public class LoginResult {
}
