package app.watermark.dialog;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Implements WatermarkDialogView itself, so each view call becomes a command plus a direct call to
 * every view in views.
 */
public class WatermarkPresenter extends MvpViewState<WatermarkDialogView> implements WatermarkDialogView
{
	public WatermarkPresenter()
	{

	}

	@Override
	public void hideSingleHint()
	{
		// Every method here keeps the same order: viewCommands.beforeApply with the command first, then the hasNotView() check,
		// then the views, then viewCommands.afterApply.
		HideSingleItemsHintCommand cmd = new HideSingleItemsHintCommand();
		viewCommands.beforeApply(cmd);

		// When hasNotView() is true the method returns right after viewCommands.beforeApply, so viewCommands.afterApply is skipped and no view in views
		// is called.
		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.hideSingleHint();
		}

		// viewCommands.afterApply runs only after every view in views has taken the call.
		viewCommands.afterApply(cmd);
	}

	@Override
	public void disablePositiveButton()
	{
		DisableNextButtonCommand cmd = new DisableNextButtonCommand();
		viewCommands.beforeApply(cmd);

		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.disablePositiveButton();
		}

		viewCommands.afterApply(cmd);
	}

	@Override
	public void showMultipleHint(final String msg)
	{
		// The message is stored in the command, so a later call to a repeats the same text.
		ShowMultipleItemsHintCommand cmd = new ShowMultipleItemsHintCommand(msg);
		viewCommands.beforeApply(cmd);

		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.showMultipleHint(msg);
		}

		viewCommands.afterApply(cmd);
	}

	@Override
	public void notifyWatermarkChanged(final WatermarkDto dto)
	{
		SetSelectedItemCommand cmd = new SetSelectedItemCommand(dto);
		viewCommands.beforeApply(cmd);

		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.notifyWatermarkChanged(dto);
		}

		viewCommands.afterApply(cmd);
	}


	@Override
	public void hideMultipleHint()
	{
		HideMultipleItemsHintCommand cmd = new HideMultipleItemsHintCommand();
		viewCommands.beforeApply(cmd);

		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.hideMultipleHint();
		}

		viewCommands.afterApply(cmd);
	}

	@Override
	public void enablePositiveButton()
	{
		EnableNextButtonCommand cmd = new EnableNextButtonCommand();
		viewCommands.beforeApply(cmd);

		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.enablePositiveButton();
		}

		viewCommands.afterApply(cmd);
	}

	@Override
	public void showSingleHint(final String msg)
	{
		ShowSingleItemsHintCommand cmd = new ShowSingleItemsHintCommand(msg);
		viewCommands.beforeApply(cmd);

		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.showSingleHint(msg);
		}

		viewCommands.afterApply(cmd);
	}

	@Override
	public void setWatermarks(final List<WatermarkDto> watermarks)
	{
		ShowWatermarksCommand cmd = new ShowWatermarksCommand(watermarks);
		viewCommands.beforeApply(cmd);

		if( hasNotView() )
		{
			return;
		}

		for( WatermarkDialogView view : views )
		{
			view.setWatermarks(watermarks);
		}

		viewCommands.afterApply(cmd);
	}


	/**
	 * Named for the next button, but apply calls enablePositiveButton; each command passes its tag and
	 * AddToEndSingleStrategy.class to ViewCommand.
	 */
	public class EnableNextButtonCommand extends ViewCommand<WatermarkDialogView>
	{
		EnableNextButtonCommand()
		{
			super("enableNextButton", AddToEndSingleStrategy.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.enablePositiveButton();
		}
	}

	public class DisableNextButtonCommand extends ViewCommand<WatermarkDialogView>
	{
		DisableNextButtonCommand()
		{
			super("disableNextButton", AddToEndSingleStrategy.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.disablePositiveButton();
		}
	}

	public class ShowSingleItemsHintCommand extends ViewCommand<WatermarkDialogView>
	{
		public final String hint;

		ShowSingleItemsHintCommand(final String hint)
		{
			super("showSingleItemsHint", AddToEndSingleStrategy.class);

			this.hint = hint;
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.showSingleHint(this.hint);
		}
	}

	public class HideSingleItemsHintCommand extends ViewCommand<WatermarkDialogView>
	{
		HideSingleItemsHintCommand()
		{
			super("hideSingleItemsHint", AddToEndSingleStrategy.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.hideSingleHint();
		}
	}

	public class ShowMultipleItemsHintCommand extends ViewCommand<WatermarkDialogView>
	{
		public final String hint;

		ShowMultipleItemsHintCommand(final String hint)
		{
			super("showMultipleItemsHint", AddToEndSingleStrategy.class);

			this.hint = hint;
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.showMultipleHint(this.hint);
		}
	}

	public class HideMultipleItemsHintCommand extends ViewCommand<WatermarkDialogView>
	{
		HideMultipleItemsHintCommand()
		{
			super("hideMultipleItemsHint", AddToEndSingleStrategy.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.hideMultipleHint();
		}
	}

	public class ShowWatermarksCommand extends ViewCommand<WatermarkDialogView>
	{
		public final List<WatermarkDto> watermarks;

		ShowWatermarksCommand(final List<WatermarkDto> watermarks)
		{
			super("showWatermarks", AddToEndSingleStrategy.class);

			// Keeps the caller's list reference without copying, so later changes to that list
			// show up when apply runs.
			this.watermarks = watermarks;
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.setWatermarks(this.watermarks);
		}
	}

	/**
	 * Named for selection, but apply calls notifyWatermarkChanged with the stored dto.
	 */
	public class SetSelectedItemCommand extends ViewCommand<WatermarkDialogView>
	{
		public final WatermarkDto dto;

		SetSelectedItemCommand(final WatermarkDto dto)
		{
			super("setSelectedItem", AddToEndSingleStrategy.class);

			this.dto = dto;
		}


		/**
		 * View action method
		 */
		@Override
		public void apply(final WatermarkDialogView view)
		{
			view.notifyWatermarkChanged(this.dto);
		}
	}


}
