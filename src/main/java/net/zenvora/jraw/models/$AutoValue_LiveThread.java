/*
 * Concrete storage behind the abstract LiveThread. The package-private constructor takes all
 * eleven values in one call and keeps them in final fields, and each overridden getter returns its
 * field as is. Nothing is computed or checked here. The class is still abstract, so only a
 * subclass of it can be instantiated.
 */
package net.zenvora.jraw.models;

import java.util.Date;

import json.UtcDate;

/** @see LiveThread */
abstract class $AutoValue_LiveThread extends LiveThread {
    private final String id;
    private final Date created;
    private final String description;
    private final String fullName;
    private final boolean nsfw;
    private final String state;
    private final String title;
    /**
     * Boxed Integer and Boolean, unlike the primitive nsfw, so these two can hold null when no
     * value was supplied.
     */
    private final Integer viewerCount;
    private final Boolean viewerCountFuzzed;
    private final String websocketUrl;
    private final String resources;

    /**
     * Assigns every argument without validation or copying, so null references and the caller's
     * own Date object are kept exactly as passed.
     */
    $AutoValue_LiveThread(String id, Date created, String description, String fullName, boolean nsfw, String state, String title, Integer viewerCount, Boolean viewerCountFuzzed, String websocketUrl, String resources) {
        this.id = id;
        this.created = created;
        this.description = description;
        this.fullName = fullName;
        this.nsfw = nsfw;
        this.state = state;
        this.title = title;
        this.viewerCount = viewerCount;
        this.viewerCountFuzzed = viewerCountFuzzed;
        this.websocketUrl = websocketUrl;
        this.resources = resources;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    @UtcDate
    public Date getCreated() {
        return created;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public boolean isNsfw() {
        return nsfw;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Integer getViewerCount() {
        return viewerCount;
    }

    @Override
    public Boolean getViewerCountFuzzed() {
        return viewerCountFuzzed;
    }

    @Override
    public String getWebsocketUrl() {
        return websocketUrl;
    }

    @Override
    public String getResources() {
        return resources;
    }
}
