/*
 * Maps each CybeRexShareDialog.Resolution constant, by its ordinal, to a small case number: LOW to
 * 1 and HIGH to 2, with any other constant left at 0.
 */
package app.dalrenia;

public final class QualityLevelSwitchMap {
    public static final int[] $SwitchMap$app$dalrenia$CybeRexShareDialog$Resolution = new int[CybeRexShareDialog.Resolution.values().length];

    static {
        $SwitchMap$app$dalrenia$CybeRexShareDialog$Resolution[CybeRexShareDialog.Resolution.LOW.ordinal()] = 1;
        $SwitchMap$app$dalrenia$CybeRexShareDialog$Resolution[CybeRexShareDialog.Resolution.HIGH.ordinal()] = 2;
    }
}
