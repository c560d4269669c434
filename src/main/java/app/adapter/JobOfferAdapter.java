/*
 * Turns the JobState entries of a mixed OperationItem list into JobOfferViewHolder rows. The d
 * override accepts an item only when it is a JobState. The c override inflates item_ingest_offer
 * into a holder that gets the shared holderDeps. The f override binds the state together with the
 * AnalyticsHelper and ignores payloads, so each bind redraws the whole row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferViewHolder;
import com.selnobex.odonata.app.R;

import java.util.List;

import app.analytics.AnalyticsHelper;
import listitems.OperationItem;
import app.registry.e_2;

public class JobOfferAdapter extends dd.a_2<JobState, OperationItem, JobOfferViewHolder>
{
    private final LayoutInflater inflater;
    private final e_2 holderDeps;
    private final AnalyticsHelper actionHandler;

    public JobOfferAdapter(LayoutInflater inflater, e_2 holderDeps, AnalyticsHelper actionHandler)
    {
        this.inflater = inflater;
        this.holderDeps = holderDeps;
        this.actionHandler = actionHandler;
    }

    @Override
    protected boolean d(OperationItem item, List<OperationItem> items, int position)
    {
        return item instanceof JobState;
    }

    @Override
    protected void f(JobState item, JobOfferViewHolder viewHolder, List<Object> payloads)
    {
        viewHolder.bindState(item, actionHandler);
    }

    @Override
    protected JobOfferViewHolder c(ViewGroup parent)
    {
        // Passing false makes parent supply only the layout parameters, so the inflated view is
        // not attached to it here.
        return new JobOfferViewHolder(
                inflater.inflate(R.layout.item_ingest_offer, parent, false),
                holderDeps);
    }
}
