/*
 * Holds one label's id, description, mandatory flag and the user's selection. All four are fixed
 * at construction and read through getters. FirmwareLabelConverter copies them to and from the
 * DTO.
 */
package com.selnobex.eagle_eye.app.domain.model.database;

/**
 * A firmware update label as stored, with the user's choice of it.
 */
public class FirmwareLabelDb {
    private final String id;

    private final String description;

    private final boolean mandatory;

    /**
     * Whether the user picked this label; it is kept beside the three values the DTO also carries.
     */
    private final boolean selected;

    public FirmwareLabelDb(String id, String description, boolean mandatory, boolean selected) {
        this.id = id;
        this.description = description;
        this.mandatory = mandatory;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isSelected() {
        return selected;
    }
}
