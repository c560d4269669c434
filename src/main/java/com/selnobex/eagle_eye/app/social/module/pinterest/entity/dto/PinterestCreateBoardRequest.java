package com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto;

/**
 * Body of the request that creates a board with the given name.
 */
public class PinterestCreateBoardRequest {
    private final String name;

    public PinterestCreateBoardRequest(String name) {
        this.name = name;
    }
}
