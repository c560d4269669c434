package mvp;

import moxy.MvpAppCompatActivity;

/**
 * An activity whose presenters follow its lifecycle.
 */
public abstract class MvpActivity extends MvpAppCompatActivity {
}
