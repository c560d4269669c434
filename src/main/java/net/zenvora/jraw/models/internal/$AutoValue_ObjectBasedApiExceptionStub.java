/*
 * Carries the parts of an API error object: relevant fields, explanation, message, code and an
 * HTTP status. None of these is required, and all five may be null. The @Json annotations map
 * code, httpStatusCode and relevantFields to the JSON keys reason, error and fields.
 */
package net.zenvora.jraw.models.internal;

import com.squareup.moshi.Json;

import java.util.List;

// AutoValue: ObjectBasedApiExceptionStub
abstract class $AutoValue_ObjectBasedApiExceptionStub extends ObjectBasedApiExceptionStub {

  /**
   * The constructor checks none of these fields, so every method that reads them must handle null.
   */
  private final List<String> relevantFields;
  private final String explanation;
  private final String message;
  private final String code;
  private final Integer httpStatusCode;

  $AutoValue_ObjectBasedApiExceptionStub(
      List<String> relevantFields,
      String explanation,
      String message,
      String code,
      Integer httpStatusCode) {
    this.relevantFields = relevantFields;
    this.explanation = explanation;
    this.message = message;
    this.code = code;
    this.httpStatusCode = httpStatusCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof ObjectBasedApiExceptionStub) {
      ObjectBasedApiExceptionStub that = (ObjectBasedApiExceptionStub) obj;
      // Each field is compared null-aware: two nulls match, and one null against a value does not.
      // All five must match for equality.
      return ((this.relevantFields == null) ? (that.getRelevantFields() == null) : this.relevantFields.equals(that.getRelevantFields()))
           && ((this.explanation == null) ? (that.getExplanation() == null) : this.explanation.equals(that.getExplanation()))
           && ((this.message == null) ? (that.getMessage() == null) : this.message.equals(that.getMessage()))
           && ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
           && ((this.httpStatusCode == null) ? (that.getHttpStatusCode() == null) : this.httpStatusCode.equals(that.getHttpStatusCode()));
    }
    return false;
  }

  /**
   * The JSON key reason feeds this code property rather than a property named reason.
   */
  @Json(name = "reason")
  @Override
  public String getCode() {
    return code;
  }

  @Override
  public String getExplanation() {
    return explanation;
  }

  /**
   * The JSON key error is bound to an Integer, so a missing or absent value becomes null rather
   * than 0.
   */
  @Json(name = "error")
  @Override
  public Integer getHttpStatusCode() {
    return httpStatusCode;
  }

  @Override
  public String getMessage() {
    return message;
  }

  /**
   * The JSON key fields becomes the list of relevant field names, and it may be null.
   */
  @Json(name = "fields")
  @Override
  public List<String> getRelevantFields() {
    return relevantFields;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 before XOR-ing the next field. A null field still
    // contributes 0 at its own position, so the order of the fields matters even when several are
    // null.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (relevantFields == null) ? 0 : relevantFields.hashCode();
    h$ *= 1000003;
    h$ ^= (explanation == null) ? 0 : explanation.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= (httpStatusCode == null) ? 0 : httpStatusCode.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "ObjectBasedApiExceptionStub{"
        + "relevantFields=" + relevantFields + ", "
        + "explanation=" + explanation + ", "
        + "message=" + message + ", "
        + "code=" + code + ", "
        + "httpStatusCode=" + httpStatusCode
        + "}";
  }

}
