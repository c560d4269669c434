package r6;

import com.flickr4java.flickr.uploader.UploadMetaData;

/** Stands for com.flickr4java.flickr.uploader.UploadMetaData (Flickr4Java). */
public class b_2 extends UploadMetaData {
    /** setFilename */
    public b_2 p(String fileName) {
        setFilename(fileName);
        return this;
    }

    /** setFilemimetype */
    public void o(String mimeType) {
        setFilemimetype(mimeType);
    }
}
