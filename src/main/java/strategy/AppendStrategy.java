package strategy;

/**
 * Strategy of a recorded view call: kept in order, every one (as {@link AddToEndStrategy}).
 */
public class AppendStrategy extends AddToEndStrategy {
}
