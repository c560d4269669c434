/*
 * Gives Kotlin code static ints that mirror R.id one to one. Each field is named exactly like its
 * resource id and holds that id's value. The final class with a private constructor is only a
 * holder of constants. Fields are in ASCII order of their names, where capitals and underscores
 * sort before lowercase, so header_selection_text follows headerText. A field stops compiling once
 * its id is gone from every layout, so this list must change together with the layouts.
 */
package ids;

import com.selnobex.odonata.app.R;

/**
 * The view ids the Kotlin screens and widgets look their views up by (the same names as R.id).
 */
public final class ViewIds {

    /**
     * The four corner tags and centerTag are separate ids. Swapping the values of two corners
     * still compiles but finds the wrong view, so each corner field must point at its own R.id
     * entry.
     */
    public static final int bottomLeftTag = R.id.bottomLeftTag;
    public static final int bottomRightTag = R.id.bottomRightTag;
    public static final int centerTag = R.id.centerTag;
    /**
     * The customMode fields and the letterBox fields follow the same six-name pattern: dark and
     * light views, their selectors, a disabled container and a use-system switch. Each name still
     * maps to its own id, so a lookup in one group never returns a view of the other.
     */
    public static final int customModeDarkSelectorView = R.id.customModeDarkSelectorView;
    public static final int customModeDarkView = R.id.customModeDarkView;
    public static final int customModeDisabledContainer = R.id.customModeDisabledContainer;
    public static final int customModeLightSelectorView = R.id.customModeLightSelectorView;
    public static final int customModeLightView = R.id.customModeLightView;
    public static final int customModeUseSystemLabelSwitch = R.id.customModeUseSystemLabelSwitch;
    public static final int cybeRexLayout = R.id.cybeRexLayout;
    public static final int dialogNotShowAgainCheckBox = R.id.dialogNotShowAgainCheckBox;
    public static final int dialogNotShowAgainMessage = R.id.dialogNotShowAgainMessage;
    /**
     * Snake_case names such as this one, header_selection_text, watermark_more and
     * wrapper_mask_frame copy the resource names as written. Rewriting them in camelCase would
     * refer to R.id entries that do not exist.
     */
    public static final int dialog_huawei_dont_show = R.id.dialog_huawei_dont_show;
    public static final int dialog_huawei_message = R.id.dialog_huawei_message;
    public static final int fabMenuCirclesView = R.id.fabMenuCirclesView;
    public static final int fabMenuContainer = R.id.fabMenuContainer;
    public static final int filePreviewDateView = R.id.filePreviewDateView;
    public static final int filePreviewNameView = R.id.filePreviewNameView;
    public static final int floatingActionButton = R.id.floatingActionButton;
    public static final int folderPreviewDateView = R.id.folderPreviewDateView;
    public static final int folderPreviewNameView = R.id.folderPreviewNameView;
    /**
     * The font fields come in pairs: each of the four styles has a control id and a matching id
     * ending in Text.
     */
    public static final int fontBold = R.id.fontBold;
    public static final int fontBoldItalic = R.id.fontBoldItalic;
    public static final int fontBoldItalicText = R.id.fontBoldItalicText;
    public static final int fontBoldText = R.id.fontBoldText;
    public static final int fontItalic = R.id.fontItalic;
    public static final int fontItalicText = R.id.fontItalicText;
    public static final int fontRegular = R.id.fontRegular;
    public static final int fontRegularText = R.id.fontRegularText;
    public static final int headerText = R.id.headerText;
    public static final int header_selection_text = R.id.header_selection_text;
    public static final int letterBoxDarkSelectorView = R.id.letterBoxDarkSelectorView;
    public static final int letterBoxDarkView = R.id.letterBoxDarkView;
    public static final int letterBoxDisabledContainer = R.id.letterBoxDisabledContainer;
    public static final int letterBoxLightSelectorView = R.id.letterBoxLightSelectorView;
    public static final int letterBoxLightView = R.id.letterBoxLightView;
    public static final int letterBoxUseSystemLabelSwitch = R.id.letterBoxUseSystemLabelSwitch;
    public static final int moreIconView = R.id.moreIconView;
    public static final int moreLabelView = R.id.moreLabelView;
    public static final int nestedScrollView = R.id.nestedScrollView;
    public static final int noBackgroundLayout = R.id.noBackgroundLayout;
    public static final int noBackgroundText = R.id.noBackgroundText;
    public static final int opaqueBackgroundLayout = R.id.opaqueBackgroundLayout;
    public static final int opaqueBackgroundText = R.id.opaqueBackgroundText;
    public static final int rotateButton = R.id.rotateButton;
    public static final int saturationValueView = R.id.saturationValueView;
    public static final int semiTransparentBackgroundLayout = R.id.semiTransparentBackgroundLayout;
    public static final int semiTransparentBackgroundText = R.id.semiTransparentBackgroundText;
    public static final int sheetContainer = R.id.sheetContainer;
    public static final int sliderLabelMax = R.id.sliderLabelMax;
    public static final int sliderLabelMin = R.id.sliderLabelMin;
    public static final int sliderValue = R.id.sliderValue;
    /**
     * templateRecycler and templateRecyclerView are two different ids, as are
     * watermarksRecyclerView and watermarksDialogRecyclerView. A lookup must use the one that the
     * inflated layout defines, or it finds nothing.
     */
    public static final int templateRecycler = R.id.templateRecycler;
    public static final int templateRecyclerView = R.id.templateRecyclerView;
    public static final int topLeftTag = R.id.topLeftTag;
    public static final int topRightTag = R.id.topRightTag;
    public static final int watermark_more = R.id.watermark_more;
    public static final int watermarksAddButton = R.id.watermarksAddButton;
    public static final int watermarksDialogMultipleHint = R.id.watermarksDialogMultipleHint;
    public static final int watermarksDialogRecyclerView = R.id.watermarksDialogRecyclerView;
    public static final int watermarksDialogSingleHint = R.id.watermarksDialogSingleHint;
    public static final int watermarksEmptyLayout = R.id.watermarksEmptyLayout;
    public static final int watermarksImportButton = R.id.watermarksImportButton;
    public static final int watermarksImportExplanation = R.id.watermarksImportExplanation;
    public static final int watermarksImportExplanationEmpty = R.id.watermarksImportExplanationEmpty;
    public static final int watermarksImportTitle = R.id.watermarksImportTitle;
    public static final int watermarksImportWarning = R.id.watermarksImportWarning;
    public static final int watermarksRecyclerView = R.id.watermarksRecyclerView;
    public static final int wrapper_mask_frame = R.id.wrapper_mask_frame;

    private ViewIds() {
    }
}
