// Stand-in for com.google.api.client.json.JsonToken (Google HTTP client), under the name the code uses:
// the tokens app.json.JacksonJsonFactory maps Jackson's tokens to.
package app.jsonapi;

public enum JsonTokenType {
    START_ARRAY,
    END_ARRAY,
    START_OBJECT,
    END_OBJECT,
    FIELD_NAME,
    VALUE_STRING,
    VALUE_NUMBER_INT,
    VALUE_NUMBER_FLOAT,
    VALUE_TRUE,
    VALUE_FALSE,
    VALUE_NULL,
    NOT_AVAILABLE
}
