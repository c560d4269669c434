/*
 * Package-local view type that extends the shared toolbar ToolbarView and adds no methods.
 */
package app.toolbar2;

interface ToolbarView extends com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView {

}
