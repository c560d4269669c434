/*
 * Three per-item callbacks, each given the ExplorerItem that was selected, more-clicked or
 * long-pressed.
 */
package explorer2;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

public interface ExplorerItemListener
{
	void onItemSelected(final ExplorerItem item);

	void onItemMoreClicked(final ExplorerItem item);

	void onItemLongPressed(final ExplorerItem item);
}
