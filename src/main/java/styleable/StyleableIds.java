package styleable;

import com.selnobex.odonata.app.R;

/**
 * The attribute arrays of the app's own widgets (declared in res/values/attrs.xml), under the
 * names the widgets read them by.
 */
public class StyleableIds {

    public static final int[] pageIndicatorWidgetAttrs = R.styleable.PageIndicatorWidget;

    public static final int[] infoFieldWidgetAttrs = R.styleable.InfoFieldWidget;

    public static final int[] LimitedSeekBar = R.styleable.LimitedSeekBar;

    public static final int[] SaturationValueColorView = R.styleable.SaturationValueColorView;
}
