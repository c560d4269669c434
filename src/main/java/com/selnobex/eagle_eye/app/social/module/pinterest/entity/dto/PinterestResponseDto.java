/*
 * Generic envelope whose single field Gson fills from the response's "data" key, whatever type T
 * is.
 */
package com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto;

import com.google.gson.annotations.SerializedName;

public class PinterestResponseDto<T> {
    @SerializedName(value = "data")
    private T data;

    public T getData() {
        return (data);
    }
}
