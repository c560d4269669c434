// Stand-in for the validation failure that app.identity.util.IdentityUtils throws: names the checked
// argument and gives the message.
package validation;

public class ValidationException extends Exception {
    public ValidationException(String argumentName, String message) {
        super(message);
    }
}
