package com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto;

import json.Label;

/**
 * Generic wrapper whose only content is the value labelled "data".
 */
public class PinterestResponseDto<T> {
    @Label(value = "data")
    private T data;

    public T getData() {
        return (data);
    }
}
