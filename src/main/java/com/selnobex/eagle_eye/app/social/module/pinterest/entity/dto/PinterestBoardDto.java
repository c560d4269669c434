package com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto;

/**
 * One of the user's Pinterest boards.
 */
public class PinterestBoardDto {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
