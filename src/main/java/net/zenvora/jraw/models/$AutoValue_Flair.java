/*
 * Immutable flair value: the four constructor arguments are stored as given, with no null check,
 * and returned unchanged by the getters.
 */
package net.zenvora.jraw.models;

/** @see Flair */
abstract class $AutoValue_Flair extends Flair {
    private final String text;
    private final boolean textEditable;
    private final String id;
    private final String cssClass;

    /**
     * The order is text, then the boolean, then id and cssClass. Mixing up the three Strings still
     * compiles.
     */
    $AutoValue_Flair(String text, boolean textEditable, String id, String cssClass) {
        this.text = text;
        this.textEditable = textEditable;
        this.id = id;
        this.cssClass = cssClass;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isTextEditable() {
        return textEditable;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCssClass() {
        return cssClass;
    }
}
