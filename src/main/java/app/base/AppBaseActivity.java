/*
 * Declares a dialog fragment type that adds nothing to AppCompatDialogFragment.
 */
package app.base;

import androidx.appcompat.app.AppCompatDialogFragment;


public class AppBaseActivity extends AppCompatDialogFragment
{
}
