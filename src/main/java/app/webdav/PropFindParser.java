/*
 * Turns one WebDAV multistatus D:response element, read through an XmlPullParser, into a
 * FileEntity. parseResponse walks parser events from the response start tag to its matching end
 * tag and hands each recognised property start tag to a helper that reads the element text through
 * readTagText. A D:collection tag marks the entry as a folder. The caller must place the parser on
 * the D:response start tag, and a successful return leaves it on that element's end tag. Tag names
 * are matched as literal strings that include the "D:" prefix.
 */
package app.webdav;

import android.net.Uri;
import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;

import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless parser of PropFind response
 */
public class PropFindParser {
    /**
     * Uses the English locale so that day and month names parse the same way whatever the device
     * locale is.
     */
    private static final DateTimeFormatter dateFormatter = new DateTimeFormatterBuilder().appendPattern("EE, dd MMM yyyy HH:mm:ss z").toFormatter().withLocale(Locale.ENGLISH);
    protected final Logger logger = LoggerFactory.getLogger("PropFindParser");

    public PropFindParser() {
    }

    private LocalDateTime parseLastModified(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String dateText = readTagText(xmlPullParser, "D:getlastmodified");
        // The formatter's zone is set to the device default, so the parsed instant becomes
        // device-local wall-clock time before the zone is dropped.
        return DateTime.parse(dateText, dateFormatter.withZone(DateTimeZone.getDefault())).toLocalDateTime();
    }

    private String parseHref(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        return readTagText(xmlPullParser, "D:href");
    }

    /**
     * Missing or non-numeric text gives 0. An empty element gives null text, and Long.parseLong
     * rejects null with NumberFormatException.
     */
    private Long parseContentLength(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String tagText = readTagText(xmlPullParser, "D:getcontentlength");
        try {
            return Long.parseLong(tagText);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private String parseDisplayName(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        return readTagText(xmlPullParser, "D:displayname");
    }

    /**
     * Moves exactly one event forward and returns that event's text, which leaves the parser on
     * the text event. For an empty element that event is the end tag, so the result is null.
     */
    private String readTagText(XmlPullParser xmlPullParser, String tagName) throws XmlPullParserException, IOException {
        if(xmlPullParser.getEventType() != XmlPullParser.START_TAG || !TextUtils.equals(xmlPullParser.getName(), tagName)) {
            throw new IllegalArgumentException("Can't see " + tagName + " tag");
        }
        xmlPullParser.next();
        return xmlPullParser.getText();
    }

    public FileEntity parseResponse(XmlPullParser xmlPullParser, String rootUrl, String rootFolderPath) throws IOException {
        // Stays 0 when the entry has no D:getcontentlength, as is usual for folders.
        Long length = 0L;
        try {
            if(xmlPullParser.getEventType() != XmlPullParser.START_TAG || !TextUtils.equals(xmlPullParser.getName(), "D:response")) {
                throw new IllegalArgumentException("Can't see D:response tag");
            }
            // Every entry gets the root folder as its parent.
            FileEntity rootFileEntity = new FileEntity(new File(rootFolderPath), true);
            String href = null;
            LocalDateTime lastModifiedDate = null;
            boolean isFolder = false;
            String displayName = null;

            // The loop stops at this response's end tag. It only reaches END_DOCUMENT if that end
            // tag never appears, and then the IOException at the bottom is thrown.
            while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xmlPullParser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals(xmlPullParser.getName(), "D:href")) {
                            href = parseHref(xmlPullParser);
                        } else if (TextUtils.equals(xmlPullParser.getName(), "D:displayname")) {
                            displayName = parseDisplayName(xmlPullParser);
                        } else if (TextUtils.equals(xmlPullParser.getName(), "D:getlastmodified")) {
                            lastModifiedDate = parseLastModified(xmlPullParser);
                        } else if (TextUtils.equals(xmlPullParser.getName(), "D:getcontentlength")) {
                            length = parseContentLength(xmlPullParser);
                        } else if (TextUtils.equals(xmlPullParser.getName(), "D:collection")) {
                            isFolder = true;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(TextUtils.equals(xmlPullParser.getName(), "D:response")) {
                            // Name, href and modification date are required. The length and the
                            // folder flag fall back to their defaults.
                            if(displayName == null || href == null || lastModifiedDate == null) {
                                throw new IOException("Can not parse response");
                            }
                            String extension = FileUtils.getExtension(displayName);
                            // The entity path is the decoded href, while the Uri joins rootUrl
                            // with the raw, still-encoded href.
                            FileEntity file = new FileEntity(displayName, isFolder, WebDavFileManager.decodePath(href), lastModifiedDate, length.longValue(), extension, Uri.parse(rootUrl + href), rootFileEntity);
                            return file;
                        }
                }
                xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed XML stream is logged and then falls through to the same IOException as
            // an incomplete entry.
            logger.warn("Error while parsing D:response", e);
        }
        throw new IOException("Can not parse response");
    }
}
