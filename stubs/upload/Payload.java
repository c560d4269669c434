// Stand-in for com.flickr4java.flickr.uploader.Payload (Flickr4Java), as the callers name it.
package upload;

public class Payload extends com.flickr4java.flickr.uploader.Payload {
    public Payload(byte[] payload) {
        super(payload);
    }

    public Payload(byte[] payload, String mediaType) {
        super(payload, mediaType);
    }
}
