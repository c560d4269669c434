/*
 * Reads a compiled font-family XML resource into one of two results: a provider request when the
 * family names a provider authority, package and query, or a list of local font entries otherwise.
 * parse moves to the first start tag and hands it to the family parser. Each element's attributes
 * are read through a TypedArray that is recycled before the shared XmlPullParser advances into the
 * element's children. Child fonts are read the same way, and skipElement consumes any subtree that
 * is not needed. Provider certificates come from a separate array resource and are Base64-decoded
 * into byte arrays.
 */
package app.font.xml;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses XML resource of font families and return the corresponding information.
 */
public class FontResourceParser {

    /**
     * Returns the TypedValue type constant of one entry; before Lollipop, where TypedArray.getType
     * is unavailable, it loads the full value into a temporary TypedValue and reads its type
     * instead.
     */
    private static int getTypeAt(TypedArray typedArray, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return typedArray.getType(index);
        }

        TypedValue v = new TypedValue();
        typedArray.getValue(index, v);
        return v.type;
    }

    /**
     * Skips events before the root element, such as the document start; if the document ends
     * without any start tag it throws rather than returning null.
     */
    public static FontFamilyResult parse(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return parseFontFamily(parser, resources);
    }

    public static List<List<byte[]>> loadCertificates(Resources resources, int certificatesId) {
        // Id 0 means no certificates and yields an immutable empty list without touching
        // resources.
        if (certificatesId == 0) {
            return Collections.emptyList();
        }
        List<List<byte[]>> result;
        TypedArray array = resources.obtainTypedArray(certificatesId);
        try {
            if (array.length() == 0) {
                return Collections.emptyList();
            }
            result = new ArrayList<>();

            // The first entry decides the layout. If it is a reference, each entry names its own
            // string array and becomes one inner list, and entries whose id is 0 are skipped.
            // Otherwise the resource itself is one string array and becomes the single inner list.
            int type = getTypeAt(array, 0);
            if (type == TypedValue.TYPE_REFERENCE) {
                // Each element references a string array of certificates.
                for (int i = 0; i < array.length(); i++) {
                    int certificatesArrayResId = array.getResourceId(i, 0);
                    if (certificatesArrayResId != 0) {
                        result.add(decodeCertificates(resources.getStringArray(certificatesArrayResId)));
                    }
                }
            } else {
                result.add(decodeCertificates(resources.getStringArray(certificatesId)));
            }
        } finally {
            // Runs on every path, including the early return for an empty array.
            array.recycle();
        }
        return result;
    }

    private static FontFamilyResult parseFontFamily(
            XmlPullParser parser,
            Resources resources)
            throws XmlPullParserException, IOException {
        // Throws XmlPullParserException unless the parser is on a start tag named font-family; the
        // null namespace matches any namespace.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tag = parser.getName();
        if (tag.equals("font-family")) {
            return parseFontFamilyElement(parser, resources);
        }
        skipElement(parser);
        return null;
    }

    private static FontFamilyResult parseFontFamilyElement(
            XmlPullParser parser,
            Resources resources)
            throws XmlPullParserException, IOException {
        // Attributes are read while the parser still sits on the family start tag, because the
        // attribute set follows the parser's current position; the array is recycled before the
        // parser moves on.
        final TypedArray familyArray = resources.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.FontFamily);
        final String authority = familyArray.getString(R.styleable.FontFamily_fontProviderAuthority);
        final String providerPackage = familyArray.getString(R.styleable.FontFamily_fontProviderPackage);
        final String query = familyArray.getString(R.styleable.FontFamily_fontProviderQuery);
        final int certificatesId = familyArray.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        // The fontProviderFetchStrategy value, default 1, is stored as defaultWeight and passed on
        // as the provider family's weight; the fetch timeout defaults to 500.
        final int defaultWeight = familyArray.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy,
                1);
        final int defaultTimeoutMillis = familyArray.getInteger(
                R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        final String variationSettings = familyArray.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
        familyArray.recycle();

        // All three of authority, package and query are needed for a provider family; if any is
        // missing, the element is read for font children instead and the other provider attributes
        // are dropped.
        if (authority != null && providerPackage != null && query != null) {
            // Consumes the family's remaining content up to its closing tag, so both paths leave
            // the parser on that end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }
            final List<List<byte[]>> certs = loadCertificates(resources, certificatesId);
            return new FontProviderFamily(new a0.d_2(authority, providerPackage, query, certs),
                    defaultWeight, defaultTimeoutMillis, variationSettings);
        }

        final List<FontFile> fontFiles = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            final String tag = parser.getName();
            if (tag.equals("font")) {
                fontFiles.add(parseFontElement(parser, resources));
            } else {
                skipElement(parser);
            }
        }
        // A family with no font children returns null, so callers of parse must handle a null
        // result.
        if (fontFiles.isEmpty()) {
            // No font files found.
            return null;
        }
        return new FontFamilyFiles(fontFiles.toArray(new FontFile[fontFiles.size()]));
    }

    /**
     * Each attribute prefers the app-namespace form and falls back to the android: form only when
     * the app one has no value. Defaults are weight 400, upright, ttc index 0 and resource id 0.
     * Italic holds only for a style value of exactly 1: style 1 gives true, style 0 gives false.
     */
    private static FontFile parseFontElement(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        final TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.FontFamilyFont);
        final int weightAttr = fontArray.hasValue(
                R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight
                : R.styleable.FontFamilyFont_android_fontWeight;
        final int weight = fontArray.getInt(weightAttr, 400);
        final int italicAttr = fontArray.hasValue(
                R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle
                : R.styleable.FontFamilyFont_android_fontStyle;
        final boolean isItalic = (1 == fontArray.getInt(italicAttr, 0));
        final int ttcIndexAttr = fontArray.hasValue(
                R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex
                : R.styleable.FontFamilyFont_android_ttcIndex;
        final int variationSettingsAttr = fontArray.hasValue(
                R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings
                : R.styleable.FontFamilyFont_android_fontVariationSettings;
        final String variationSettings = fontArray.getString(variationSettingsAttr);
        final int ttcIndex = fontArray.getInt(ttcIndexAttr, 0);
        final int resourceAttr = fontArray.hasValue(
                R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font
                : R.styleable.FontFamilyFont_android_font;
        final int resourceId = fontArray.getResourceId(resourceAttr, 0);
        // The same attribute is read both as a resource id and as a string; when it is absent
        // these come back as 0 and null.
        final String filename = fontArray.getString(resourceAttr);
        fontArray.recycle();

        // Skips any nested content so the parser ends on the font's own end tag, which the family
        // loop's next() then moves past.
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }

        return new FontFile(filename, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Expects the parser on a start tag; depth counts open elements. For <a><b/></a> depth goes 1,
     * then 2 at b's start, 1 at b's end and 0 at a's end, leaving the parser on a's end tag.
     */
    private static void skipElement(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            switch (type) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    /**
     * Decodes in array order with Base64.DEFAULT; malformed input makes Base64.decode throw
     * IllegalArgumentException, which propagates out of loadCertificates.
     */
    private static List<byte[]> decodeCertificates(String[] array) {
        List<byte[]> result = new ArrayList<>();
        for (String certString : array) {
            byte[] byteArray = Base64.decode(certString, Base64.DEFAULT);
            result.add(byteArray);
        }
        return result;
    }

    /**
     * Has no methods; the parser returns either a FontProviderFamily or a FontFamilyFiles through
     * this type.
     */
    public static interface FontFamilyResult {
    }

    public static final class FontFamilyFiles implements FontFamilyResult {

        /**
         * Holds the array passed in; getFontFiles returns that same array, not a copy.
         */
        private final FontFile[] fontFiles;

        public FontFamilyFiles(FontFile[] fonts) {
            fontFiles = fonts;
        }

        public FontFile[] getFontFiles() {
            return fontFiles;
        }
    }

    public static final class FontProviderFamily implements FontFamilyResult {

        private final a0.d_2 request;
        private final int weight;
        private final int timeoutMillis;
        private final String variationSettings;

        public FontProviderFamily(a0.d_2 request, int weight, int timeoutMillis,
                                  String variationSettings) {
            this.request = request;
            this.weight = weight;
            this.timeoutMillis = timeoutMillis;
            this.variationSettings = variationSettings;
        }

        public int getWeight() {
            return weight;
        }

        public a0.d_2 getRequest() {
            return request;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getTimeoutMillis() {
            return timeoutMillis;
        }
    }

    /**
     * fileName is null and resourceId is 0 when the font element has no font attribute.
     */
    public static final class FontFile {

        private final String fileName;
        private int weight;
        private boolean italic;
        private String variationSettings;
        private int ttcIndex;
        private int resourceId;

        public FontFile(String fileName, int weight, boolean italic, String variationSettings,
                        int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getFileName() {
            return fileName;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }
}
