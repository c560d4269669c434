package com.selnobex.eagle_eye.app.social.module.imgur.entity;

/**
 * Imgur's answer to an image upload; only the image's link is read.
 */
public class ImgurImageResponse {
    public Data data;
    public boolean success;
    public int status;

    public static class Data {
        public String id;
        public String link;
    }
}
