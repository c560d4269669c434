/*
 * Read-only holder for a Pinterest token inspection: the app, the issue time as text, the scopes
 * and the user id. No code here assigns the fields, so they stay null unless set from outside.
 */
package com.selnobex.eagle_eye.app.social.module.pinterest.entity.dto;

import java.util.List;

public class PinterestAuthInspectDto {
    private App app;
    private String issued;
    private List<String> scopes;
    private String userId;

    public App getApp() {
        return app;
    }

    public String getIssued() {
        return issued;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Non-static inner class, so every App instance is tied to an enclosing
     * PinterestAuthInspectDto.
     */
    public class App {
        private String id;
        private String name;
        private String state;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }
    }
}
