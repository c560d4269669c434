/*
 * Immutable storage behind Listing: the constructor fixes the next name and the child list, and
 * both getters return them unchanged.
 */
package net.zenvora.jraw.models;

import java.util.List;

import app.json2.Enveloped;

/** @see Listing */
abstract class $AutoValue_Listing<T> extends Listing<T> {
    private final String nextName;
    private final List<T> list;

    $AutoValue_Listing(String nextName, List<T> list) {
        this.nextName = nextName;
        this.list = list;
    }

    @Override
    public String getNextName() {
        return nextName;
    }

    @Override
    @Enveloped
    public List<T> getChildren() {
        return list;
    }
}
