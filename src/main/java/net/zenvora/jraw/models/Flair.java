/*
 * Value type for one flair entry: its text, whether the text is editable, its id and its CSS
 * class, plus a static factory for its Moshi adapter.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class Flair {
    public abstract String getText();

    public abstract boolean isTextEditable();

    public abstract String getId();

    public abstract String getCssClass();

    public static JsonAdapter<Flair> jsonAdapter(Moshi moshi) {
        return new AutoValue_Flair.MoshiJsonAdapter(moshi);
    }
}
