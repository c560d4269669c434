/*
 * Immutable report of a flair patch: status, the ok flag and the errors map are stored as given
 * and returned by their getters.
 */
package net.zenvora.jraw.models;

import java.util.Map;

/** @see FlairPatchReport */
abstract class $AutoValue_FlairPatchReport extends FlairPatchReport {
    private final String status;
    private final boolean ok;
    private final Map<String, String> errors;

    $AutoValue_FlairPatchReport(String status, boolean ok, Map<String, String> errors) {
        this.status = status;
        this.ok = ok;
        // The map is kept by reference, not copied, so later changes to the caller's map show
        // through getErrors().
        this.errors = errors;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public boolean isOk() {
        return ok;
    }

    @Override
    public Map<String, String> getErrors() {
        return errors;
    }
}
