/*
 * Turns the ActiveOperationItem entries of a mixed OperationItem list into OperationViewHolder
 * rows. The d override accepts an item only when it is an ActiveOperationItem. The c override
 * inflates item_operation into a holder that gets the shared holderDeps. The f override calls
 * bindProgressTask with the AnalyticsHelper and ignores payloads, so each bind redraws the whole
 * row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.operation.OperationViewHolder;
import com.selnobex.odonata.app.R;

import java.util.List;

import app.analytics.AnalyticsHelper;
import listitems.ActiveOperationItem;
import listitems.OperationItem;
import app.registry.e_2;

public class OperationAdapter extends dd.a_2<ActiveOperationItem, OperationItem, OperationViewHolder>
{
    private final LayoutInflater inflater;
    private final e_2 holderDeps;
    private final AnalyticsHelper actionHandler;

    public OperationAdapter(LayoutInflater inflater, e_2 holderDeps, AnalyticsHelper actionHandler)
    {
        this.inflater = inflater;
        this.holderDeps = holderDeps;
        this.actionHandler = actionHandler;
    }

    @Override
    protected boolean d(OperationItem item, List<OperationItem> items, int position)
    {
        return item instanceof ActiveOperationItem;
    }

    @Override
    protected void f(ActiveOperationItem item, OperationViewHolder viewHolder, List<Object> payloads)
    {
        viewHolder.bindProgressTask(item, actionHandler);
    }

    @Override
    protected OperationViewHolder c(ViewGroup parent)
    {

        // With false as the last argument, parent only supplies layout parameters and the new view
        // is not attached to it.
        return new OperationViewHolder(
                inflater.inflate(R.layout.item_operation, parent, false),
                holderDeps);
    }
}
