/*
 * The only command the presenter sends: close the dialog.
 */
package app.calrimex;

import app.registry.MvpView;

interface CalriMexView extends MvpView {

    void dismissDialog();
}
