package com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto;

/**
 * A pin as Pinterest returns it after an upload.
 */
public class PinterestPinDto {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
