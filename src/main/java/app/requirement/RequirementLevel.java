package app.requirement;

/**
 * Constants go from strongest to weakest, so ordinal() and compareTo() follow that order.
 */
public enum RequirementLevel {
  /** Mandatory requirement. */
  REQUIRED,
  /** Recommended requirement. */
  RECOMMENDED,
  /** Optional requirement. */
  OPTIONAL
}
