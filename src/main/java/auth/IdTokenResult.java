package auth;

/**
 * An account that was read from an ID token (see IdTokenAccount).
 */
public interface IdTokenResult
{
}
