package app.watermark.dialog;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;

import java.util.List;

/**
 * Implements WatermarkDialogView itself, so each view call becomes a command plus a direct call to
 * every view in e.
 */
public class WatermarkPresenter extends y1.a_2<WatermarkDialogView> implements WatermarkDialogView
{
	public WatermarkPresenter()
	{

	}

	@Override
	public void hideSingleHint()
	{
		// Every method here keeps the same order: c.b with the command first, then the S5() check,
		// then the views, then c.a.
		HideSingleItemsHintCommand cmd = new HideSingleItemsHintCommand();
		c.b(cmd);

		// When S5() is true the method returns right after c.b, so c.a is skipped and no view in e
		// is called.
		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.hideSingleHint();
		}

		// c.a runs only after every view in e has taken the call.
		c.a(cmd);
	}

	@Override
	public void disablePositiveButton()
	{
		DisableNextButtonCommand cmd = new DisableNextButtonCommand();
		c.b(cmd);

		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.disablePositiveButton();
		}

		c.a(cmd);
	}

	@Override
	public void showMultipleHint(final String msg)
	{
		// The message is stored in the command, so a later call to a repeats the same text.
		ShowMultipleItemsHintCommand cmd = new ShowMultipleItemsHintCommand(msg);
		c.b(cmd);

		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.showMultipleHint(msg);
		}

		c.a(cmd);
	}

	@Override
	public void notifyWatermarkChanged(final WatermarkDto dto)
	{
		SetSelectedItemCommand cmd = new SetSelectedItemCommand(dto);
		c.b(cmd);

		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.notifyWatermarkChanged(dto);
		}

		c.a(cmd);
	}


	@Override
	public void hideMultipleHint()
	{
		HideMultipleItemsHintCommand cmd = new HideMultipleItemsHintCommand();
		c.b(cmd);

		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.hideMultipleHint();
		}

		c.a(cmd);
	}

	@Override
	public void enablePositiveButton()
	{
		EnableNextButtonCommand cmd = new EnableNextButtonCommand();
		c.b(cmd);

		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.enablePositiveButton();
		}

		c.a(cmd);
	}

	@Override
	public void showSingleHint(final String msg)
	{
		ShowSingleItemsHintCommand cmd = new ShowSingleItemsHintCommand(msg);
		c.b(cmd);

		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.showSingleHint(msg);
		}

		c.a(cmd);
	}

	@Override
	public void setWatermarks(final List<WatermarkDto> watermarks)
	{
		ShowWatermarksCommand cmd = new ShowWatermarksCommand(watermarks);
		c.b(cmd);

		if( S5() )
		{
			return;
		}

		for( WatermarkDialogView view : e )
		{
			view.setWatermarks(watermarks);
		}

		c.a(cmd);
	}


	/**
	 * Named for the next button, but a calls enablePositiveButton; each command passes its tag and
	 * z1.a_2.class to y1.b_2.
	 */
	public class EnableNextButtonCommand extends y1.b_2<WatermarkDialogView>
	{
		EnableNextButtonCommand()
		{
			super("enableNextButton", z1.a_2.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.enablePositiveButton();
		}
	}

	public class DisableNextButtonCommand extends y1.b_2<WatermarkDialogView>
	{
		DisableNextButtonCommand()
		{
			super("disableNextButton", z1.a_2.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.disablePositiveButton();
		}
	}

	public class ShowSingleItemsHintCommand extends y1.b_2<WatermarkDialogView>
	{
		public final String hint;

		ShowSingleItemsHintCommand(final String hint)
		{
			super("showSingleItemsHint", z1.a_2.class);

			this.hint = hint;
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.showSingleHint(this.hint);
		}
	}

	public class HideSingleItemsHintCommand extends y1.b_2<WatermarkDialogView>
	{
		HideSingleItemsHintCommand()
		{
			super("hideSingleItemsHint", z1.a_2.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.hideSingleHint();
		}
	}

	public class ShowMultipleItemsHintCommand extends y1.b_2<WatermarkDialogView>
	{
		public final String hint;

		ShowMultipleItemsHintCommand(final String hint)
		{
			super("showMultipleItemsHint", z1.a_2.class);

			this.hint = hint;
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.showMultipleHint(this.hint);
		}
	}

	public class HideMultipleItemsHintCommand extends y1.b_2<WatermarkDialogView>
	{
		HideMultipleItemsHintCommand()
		{
			super("hideMultipleItemsHint", z1.a_2.class);
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.hideMultipleHint();
		}
	}

	public class ShowWatermarksCommand extends y1.b_2<WatermarkDialogView>
	{
		public final List<WatermarkDto> watermarks;

		ShowWatermarksCommand(final List<WatermarkDto> watermarks)
		{
			super("showWatermarks", z1.a_2.class);

			// Keeps the caller's list reference without copying, so later changes to that list
			// show up when a runs.
			this.watermarks = watermarks;
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.setWatermarks(this.watermarks);
		}
	}

	/**
	 * Named for selection, but a calls notifyWatermarkChanged with the stored dto.
	 */
	public class SetSelectedItemCommand extends y1.b_2<WatermarkDialogView>
	{
		public final WatermarkDto dto;

		SetSelectedItemCommand(final WatermarkDto dto)
		{
			super("setSelectedItem", z1.a_2.class);

			this.dto = dto;
		}


		/**
		 * View action method
		 */
		@Override
		public void a(final WatermarkDialogView view)
		{
			view.notifyWatermarkChanged(this.dto);
		}
	}


}
