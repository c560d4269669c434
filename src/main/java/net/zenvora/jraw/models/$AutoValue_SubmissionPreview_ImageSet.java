/*
 * Stores one ImageSet: a source Variation, a list of resolution Variations and an id, all fixed by
 * the constructor and returned unchanged by the overridden getters.
 */
package net.zenvora.jraw.models;

import java.util.List;

/** @see SubmissionPreview.ImageSet */
abstract class $AutoValue_SubmissionPreview_ImageSet extends SubmissionPreview.ImageSet {
    private final SubmissionPreview.Variation source;
    private final List<SubmissionPreview.Variation> resolutions;
    private final String id;

    /**
     * No checks: a null source, list or id is stored and later returned as null.
     */
    $AutoValue_SubmissionPreview_ImageSet(SubmissionPreview.Variation source, List<SubmissionPreview.Variation> resolutions, String id) {
        this.source = source;
        this.resolutions = resolutions;
        this.id = id;
    }

    @Override
    public SubmissionPreview.Variation getSource() {
        return source;
    }

    @Override
    public List<SubmissionPreview.Variation> getResolutions() {
        return resolutions;
    }

    @Override
    public String getId() {
        return id;
    }
}
