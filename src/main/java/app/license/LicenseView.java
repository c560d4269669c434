/*
 * Moxy view with a single call that hands an ExplorerItem to a text viewer.
 */
package app.license;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import moxy.MvpView;


interface LicenseView extends MvpView {

   void openTextViewer(ExplorerItem item);
}
