package r6;

import com.flickr4java.flickr.uploader.UploaderResponse;

/** Stands for com.flickr4java.flickr.uploader.UploaderResponse (Flickr4Java). */
public class c_2 extends UploaderResponse {
}
