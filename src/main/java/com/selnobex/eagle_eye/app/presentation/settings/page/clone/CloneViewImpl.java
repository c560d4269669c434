/*
 * Records each CloneView call as a command in viewCommands and forwards it to every attached view;
 * with no view attached, the command is kept but not delivered. The show-history and show-empty
 * commands share the CloneView::content tag, while opening getting started has its own tag and
 * strategy.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of {@link CloneView}: each command is stored and then applied to every attached view.
 */
public class CloneViewImpl
    extends MvpViewState<CloneView>
    implements CloneView
{
  @Override
  public void showHistory(List<HistoryItem> history)
  {
    final ShowHistoryOperation operation = new ShowHistoryOperation( history );
    // beforeApply runs before the view check, so the command is recorded even with no view
    // attached; afterApply runs only after delivery.
    viewCommands.beforeApply( operation );

    if ( hasNotView() )
    {
      return;
    }

    for ( CloneView v : views )
    {
      v.showHistory( history );
    }

    viewCommands.afterApply( operation );
  }

  public class ShowHistoryOperation
      extends ViewCommand<CloneView>
  {
    /**
     * Keeps the same list reference that was passed in, so later changes to that list show up when
     * the command is replayed.
     */
    public final List<HistoryItem> history;

    ShowHistoryOperation( List<HistoryItem> history )
    {
      super( "CloneView::content", UniqueReplaceStrategy.class );
      this.history = history;
    }

    @Override
    public void apply( CloneView v )
    {
      // Replays the stored list to a view with the same call as direct delivery.
      v.showHistory( history );
    }
  }

  @Override
  public void openGettingStarted()
  {
    final OpenGettingStartedOperation operation = new OpenGettingStartedOperation();
    viewCommands.beforeApply( operation );

    if ( hasNotView() )
    {
      return;
    }

    for ( CloneView v : views )
    {
      v.openGettingStarted();
    }

    viewCommands.afterApply( operation );
  }

  public class OpenGettingStartedOperation
      extends ViewCommand<CloneView>
  {
    OpenGettingStartedOperation()
    {
      // Uses its own tag and the OneExecutionStateStrategy strategy class, separate from the content commands.
      super( "openGettingStarted", OneExecutionStateStrategy.class );
    }

    @Override
    public void apply( CloneView v )
    {
      v.openGettingStarted();
    }
  }

  @Override
  public void showEmptyState()
  {
    final ShowEmptyStateOperation operation = new ShowEmptyStateOperation();
    viewCommands.beforeApply( operation );

    if ( hasNotView() )
    {
      return;
    }

    for ( CloneView v : views )
    {
      v.showEmptyState();
    }

    viewCommands.afterApply( operation );
  }

  public class ShowEmptyStateOperation
      extends ViewCommand<CloneView>
  {
    ShowEmptyStateOperation()
    {
      // Uses the same tag and strategy as ShowHistoryOperation.
      super( "CloneView::content", UniqueReplaceStrategy.class );
    }

    @Override
    public void apply( CloneView v )
    {
      v.showEmptyState();
    }
  }
}
