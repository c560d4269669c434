package res;

/** styleable.StyleableIds under the package SaturationValueColorView imports it from. */
public class StyleableIds extends styleable.StyleableIds {
}
