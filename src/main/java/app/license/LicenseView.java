package app.license;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import app.registry.i_2;

/**
 * The only view call for the license screen is opening the text viewer.
 */
interface LicenseView extends i_2 {

   void openTextViewer(ExplorerItem item);
}
