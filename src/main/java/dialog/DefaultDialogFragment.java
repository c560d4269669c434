package dialog;

import y1.a_2;

/**
 * Declares no members; it only fixes the type parameter to DialogContract.
 */
public class DefaultDialogFragment extends a_2<DialogContract> implements DialogContract {
}
