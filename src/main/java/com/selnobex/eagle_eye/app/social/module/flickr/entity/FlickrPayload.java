/*
 * Wraps upload content for Flickr4Java as a stream plus a byte size, built from a byte array, a
 * file or an existing stream. Each source can optionally carry a type, which is forwarded to the
 * base Payload. Readers use getInputStream and getFileSize for the content and its length.
 * getFilePath works only when a file or uri was supplied.
 */
package com.selnobex.eagle_eye.app.social.module.flickr.entity;

import android.net.Uri;

import com.flickr4java.flickr.uploader.Payload;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;


/**
 * The content lives in inputStream, not in the base payload. fileUri is set only by the
 * File constructors and the Uri constructor; elsewhere it stays null.
 */
public class FlickrPayload extends Payload {
    private InputStream inputStream;
    /**
     * Byte count: exact for arrays and files, the stream's available() figure for the stream
     * constructors, or -1 if that call threw IOException.
     */
    private long fileSize;
    private Uri fileUri;

    public FlickrPayload(byte[] array) {
        super(new byte[0]);
        this.inputStream = new ByteArrayInputStream(array);
        this.fileSize = array.length;
    }

    public FlickrPayload(File file) throws FileNotFoundException {
        super(new byte[0]);
        this.inputStream = new FileInputStream(file);
        this.fileSize = file.length();
        this.fileUri = Uri.fromFile(file);
    }

    public FlickrPayload(Uri uri, InputStream inputStream) {
        super(new byte[0]);
        this.inputStream = inputStream;
        try {
            // available() reports only what can be read without blocking, so for a buffered or
            // remote stream this can be smaller than the full content size.
            this.fileSize = inputStream.available();
        } catch (IOException e) {
            this.fileSize = -1;
        }
        this.fileUri = uri;
    }

    public FlickrPayload(InputStream inputStream) {
        super(new byte[0]);
        this.inputStream = inputStream;
        try {
            this.fileSize = inputStream.available();
        } catch (IOException e) {
            this.fileSize = -1;
        }
    }

    public FlickrPayload(InputStream inputStream, String type) {
        super(new byte[0], type);
        this.inputStream = inputStream;
        try {
            this.fileSize = inputStream.available();
        } catch (IOException e) {
            this.fileSize = -1;
        }
    }

    public FlickrPayload(byte[] array, String type) {
        super(new byte[0], type);
        this.inputStream = new ByteArrayInputStream(array);
        this.fileSize = array.length;
    }

    public FlickrPayload(File file, String type) throws FileNotFoundException {
        super(new byte[0], type);
        // Like the single-argument File constructor, this one sets fileUri from the file.
        this.inputStream = new FileInputStream(file);
        this.fileSize = file.length();
        this.fileUri = Uri.fromFile(file);
    }

    /**
     * Dereferences fileUri, so on an instance built from a byte array or a bare stream this throws
     * NullPointerException.
     */
    public String getFilePath() {
        return this.fileUri.getPath();
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public Uri getFileUri() {
        return this.fileUri;
    }

    public InputStream getInputStream() {
        return this.inputStream;
    }

    /**
     * Returns the base payload, which every constructor sets to an empty array; the real bytes are
     * reached through getInputStream.
     */
    @Override
    public byte[] getPayload() {
        return super.getPayload();
    }
}
