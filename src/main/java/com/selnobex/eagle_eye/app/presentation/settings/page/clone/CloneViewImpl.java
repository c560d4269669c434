package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

import z1.d_2;

/**
 * View state of {@link CloneView}: each command is stored and then applied to every attached view.
 */
public class CloneViewImpl
    extends y1.a_2<CloneView>
    implements CloneView
{
  @Override
  public void showHistory(List<HistoryItem> history)
  {
    // The operation is stored before the early return, so it is kept even when it is not delivered
    // right away.
    final ShowHistoryOperation operation = new ShowHistoryOperation( history );
    c.b( operation );

    if ( S5() )
    {
      return;
    }

    for ( CloneView v : e )
    {
      v.showHistory( history );
    }

    c.a( operation );
  }

  public class ShowHistoryOperation
      extends y1.b_2<CloneView>
  {
    public final List<HistoryItem> history;

    ShowHistoryOperation( List<HistoryItem> history )
    {
      // Uses the same tag and strategy class as ShowEmptyStateOperation. The two content commands
      // share "CloneView::content".
      super( "CloneView::content", UniqueReplaceStrategy.class );
      this.history = history;
    }

    @Override
    public void a( CloneView v )
    {
      v.showHistory( history );
    }
  }

  @Override
  public void openGettingStarted()
  {
    final OpenGettingStartedOperation operation = new OpenGettingStartedOperation();
    c.b( operation );

    if ( S5() )
    {
      return;
    }

    for ( CloneView v : e )
    {
      v.openGettingStarted();
    }

    c.a( operation );
  }

  public class OpenGettingStartedOperation
      extends y1.b_2<CloneView>
  {
    OpenGettingStartedOperation()
    {
      // Uses its own tag and the d_2 strategy class, separate from the content commands.
      super( "openGettingStarted", d_2.class );
    }

    @Override
    public void a( CloneView v )
    {
      v.openGettingStarted();
    }
  }

  @Override
  public void showEmptyState()
  {
    final ShowEmptyStateOperation operation = new ShowEmptyStateOperation();
    c.b( operation );

    if ( S5() )
    {
      return;
    }

    for ( CloneView v : e )
    {
      v.showEmptyState();
    }

    c.a( operation );
  }

  public class ShowEmptyStateOperation
      extends y1.b_2<CloneView>
  {
    ShowEmptyStateOperation()
    {
      super( "CloneView::content", UniqueReplaceStrategy.class );
    }

    @Override
    public void a( CloneView v )
    {
      v.showEmptyState();
    }
  }
}
