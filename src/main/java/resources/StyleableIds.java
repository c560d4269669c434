package resources;

/** styleable.StyleableIds under the package LimitedSeekBar imports it from. */
public class StyleableIds extends styleable.StyleableIds {
}
