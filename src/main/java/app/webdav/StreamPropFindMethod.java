/*
 * Builds a PROPFIND HTTP request on commons-httpclient's entity-enclosing method, sending a Depth
 * header and an XML body built from PropfindInfo, and reads the multistatus reply once the request
 * has run. findFileEntity stops at the first response entry. listFileEntities streams every entry
 * into a list, capped by a limit that scales with heap size and interrupted by a cancellation
 * flag. getMultiStatus instead maps the whole body through Simple XML. Each reader consumes the
 * response body stream. All XML entries go through one PropFindParser, which keeps no state
 * between them.
 */
package app.webdav;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.webdav.model.StreamMultiStatus;

import folder.files.FilesInFolderDto;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.jackrabbit.webdav.client.methods.XmlRequestEntity;
import org.apache.jackrabbit.webdav.header.DepthHeader;
import org.apache.jackrabbit.webdav.property.DavPropertyNameSet;
import org.apache.jackrabbit.webdav.property.PropfindInfo;
import org.apache.jackrabbit.webdav.xml.DomUtil;
import org.apache.jackrabbit.webdav.xml.XmlSerializable;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads responses in stream way
 */
public class StreamPropFindMethod extends EntityEnclosingMethod {

    protected final Logger logger = LoggerFactory.getLogger("StreamPropFindMethod");
    private PropFindParser parser;

    // Heap size in megabytes above which the entry limit at the same index applies
    private static final int[] memoryThresholds = {0, 64, 96, 128};
    /**
     * Paired by index with memoryThresholds, so both arrays must stay the same length and in
     * ascending order.
     */
    private static final int[] entryLimits = {10000, 15000, 25000, 50000};

    /**
     * Keeps the limit of the last threshold the max heap exceeds, because the loop never breaks
     * and later matches overwrite earlier ones. Example: a 100 MB heap exceeds 0, 64 and 96 but
     * not 128, so the limit is 25000. A heap under 1 MB keeps entryLimits[0].
     */
    private int computeEntryLimit() {
        int entryLimit = StreamPropFindMethod.entryLimits[0];
        long mega = Runtime.getRuntime().maxMemory() / 1048576L;
        for(int i = 0; i < memoryThresholds.length; ++i) {
            if(i < StreamPropFindMethod.entryLimits.length && mega > (long)StreamPropFindMethod.memoryThresholds[i]) {
                entryLimit = StreamPropFindMethod.entryLimits[i];
            }
        }
        return entryLimit;
    }

    /**
     * str is the request URI, and i is the depth value passed to DepthHeader. propfindType and set
     * go into the PropfindInfo request body.
     */
    public StreamPropFindMethod(String str, int propfindType, DavPropertyNameSet set, int i) throws IOException {
        super(str);
        this.parser = new PropFindParser();
        DepthHeader depthHeader = new DepthHeader(i);
        setRequestHeader(depthHeader.getHeaderName(), depthHeader.getHeaderValue());
        setRequestBody(new PropfindInfo(propfindType, set));
    }

    /**
     * Returns the first D:response in document order. parseResponse either returns an entity or
     * throws, so a bad first entry ends up as an IOException that wraps the cause.
     * FileNotFoundException is thrown only when the body contains no D:response at all.
     */
    public FileEntity findFileEntity(String rootUrl, String rootFolderPath) throws IOException {
        try {
            try (InputStream inputStream = getResponseBodyAsStream()) {
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                xmlPullParser.setInput(new InputStreamReader(new BufferedInputStream(getResponseBodyAsStream())));

                FileEntity file = null;

                while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    switch (xmlPullParser.getEventType()) {
                        case XmlPullParser.START_DOCUMENT:
                            logger.debug("Start parsing PropFind response");
                            break;
                        case XmlPullParser.START_TAG:
                            if (TextUtils.equals(xmlPullParser.getName(), "D:response")) {
                                // parseResponse leaves the parser on the response end tag, so the
                                // next() below resumes after it.
                                FileEntity parse = parser.parseResponse(xmlPullParser, rootUrl, rootFolderPath);
                                if (parse != null) {
                                    file = parse;
                                    return file;
                                }
                            }
                    }
                    xmlPullParser.next();
                }
            }
        } catch (Exception e) {
            throw new IOException("Error while getting StreamMultiStatus from PROPFIND response", e);
        }
        throw new FileNotFoundException("File '"+ rootFolderPath +"' not found");
    }

    /**
     * The limit is checked before each new entry is parsed, so at most entryLimit entries are
     * kept. Example: with a limit of 10000, the 10001st response start sees size 10000 and returns
     * with the truncated flag true. Skipped entries, meaning the folder itself and hidden files,
     * do not count toward the limit.
     */
    public FilesInFolderDto listFileEntities(boolean withHiddenFiles, String rootUrl, String rootFolderPath, boolean withoutLimit, AtomicBoolean isCancelled) throws IOException {
        List<FileEntity> files = new ArrayList<>();
        InputStream inputStream = getResponseBodyAsStream();

        int entryLimit = computeEntryLimit();

        try {
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new InputStreamReader(new BufferedInputStream(getResponseBodyAsStream())));

            FileEntity file = null;

            // Cancellation is checked on every event. A cancelled run returns whatever was
            // collected so far, with the flag false.
            while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT &&
                    !isCancelled.get()) {
                switch (xmlPullParser.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        logger.debug("Start parsing PropFind response. Limit is {}", withoutLimit ? "not set" : (Object) entryLimit);
                        break;
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals(xmlPullParser.getName(), "D:response")) {
                            // Logs progress each time another 1000 kept entries have accumulated.
                            if (files.size() > 0 && files.size() % 1000 == 0) {
                                logger.debug("Parsed files: {}", files.size());
                            }

                            if(!withoutLimit && files.size() >= entryLimit) {
                                logger.warn("There are more that {} files in the folder. Skip rest of files.", entryLimit);
                                return new FilesInFolderDto(files, true);
                            }

                            FileEntity parse = parser.parseResponse(xmlPullParser, rootUrl, rootFolderPath);
                            if (parse != null) {
                                file = parse;
                                // Drops the entry for the listed folder itself. The comparison
                                // uses java.io.File, which normalises separators, so a trailing
                                // slash on either path does not affect it.
                                if (!new File(rootFolderPath).equals(new File(file.getAbsolutePath()))) {
                                    if (withHiddenFiles) {
                                        files.add(file);
                                    } else {
                                        // Names starting with a dot count as hidden.
                                        if (!file.getName().startsWith(".")) {
                                            files.add(file);
                                        }
                                    }
                                }
                            }
                        }
                }
                xmlPullParser.next();
            }
        } catch (Exception e) {
            // Any failure, including a single unparseable entry, aborts the whole listing and
            // discards the partial list.
            throw new IOException("Error while getting StreamMultiStatus from PROPFIND response", e);
        } finally {
            if(inputStream != null) {
                inputStream.close();
            }

        }
        return new FilesInFolderDto(files, false);
    }

    public StreamMultiStatus getMultiStatus() throws IOException {
        Serializer serializer = new Persister();
        try(InputStream inputStream = this.getResponseBodyAsStream()) {
            // Passing false makes Persister non-strict, so XML elements that StreamMultiStatus
            // does not map are ignored instead of failing the read.
            StreamMultiStatus streamMultiStatus = serializer.read(StreamMultiStatus.class, inputStream, false);
            return streamMultiStatus;
        } catch (Exception e) {
            throw new IOException("Error while getting StreamMultiStatus from PROPFIND response", e);
        }
    }

    @Override
    public String getName() {
        // Supplies the HTTP verb, which the base method uses for the request line.
        return "PROPFIND";
    }

    public void setRequestBody(XmlSerializable xmlSerializable) throws IOException {
        try {
            // Wraps the serializable's root element in a fresh DOM document. A
            // ParserConfigurationException is rethrown as an IOException that keeps the original
            // as its cause.
            Document xml = DomUtil.createDocument();
            xml.appendChild(xmlSerializable.toXml(xml));
            setRequestBody(xml);
        } catch(ParserConfigurationException e) {
            IOException ex = new IOException("XML parser configuration error");
            ex.initCause(e);
            throw ex;
        }
    }

    public void setRequestBody(Document requestBody) throws IOException {
        // XmlRequestEntity serialises the document as the request entity, replacing any body set
        // earlier.
        setRequestEntity(new XmlRequestEntity(requestBody));
    }

}
