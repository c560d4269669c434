/*
 * Holds the user's fields as Gson fills them from JSON, with first_name and last_name mapped onto
 * the camel-case fields.
 */
package com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in Pinterest user.
 */
public class PinterestUserDto {
    private String id;
    private String username;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    public String getUsername() {
        return username;
    }

    /**
     * Joins both names with one space or returns whichever is non-null; both null gives null.
     */
    public String getFullName() {
        if (firstName == null) {
            return lastName;
        }
        return lastName == null ? firstName : firstName + " " + lastName;
    }
}
