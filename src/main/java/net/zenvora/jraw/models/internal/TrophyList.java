/*
 * Holds a list of Trophy objects whose getter carries the Enveloped marker.
 */
package net.zenvora.jraw.models.internal;

import java.util.List;

import app.json2.Enveloped;
import net.zenvora.jraw.models.Trophy;

public abstract class TrophyList {
    @Enveloped
    public abstract List<Trophy> getTrophies();
}
