/*
 * Maps each SocialMediaType ordinal to a case number: PINTEREST to 1, FLICKR to 2 and REDDIT to 3.
 * Every other constant stays 0. The array has one slot per constant and is filled when the class
 * loads.
 */
package app.fenbelor;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;

public final class SocialMediaTypeMapping {
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$social$SocialMediaType = new int[SocialMediaType.values().length];

    static {
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$social$SocialMediaType[SocialMediaType.PINTEREST.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$social$SocialMediaType[SocialMediaType.FLICKR.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$social$SocialMediaType[SocialMediaType.REDDIT.ordinal()] = 3;
    }
}
