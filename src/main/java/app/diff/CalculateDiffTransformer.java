/*
 * Pairs each incoming UpdateExplorerResult with the one before it, computes a DiffUtil.DiffResult
 * between their item lists through ExplorerItemDiffCallback, and hands that diff with the newer
 * result to downstream. The previous value lives in lastResult for the life of this instance.
 * Large new file lists skip the diff and go on with a null DiffResult.
 */
package app.diff;

import android.util.Pair;

import androidx.recyclerview.widget.DiffUtil;


import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult;
import com.selnobex.eagle_eye.app.presentation.main.page.home.ExplorerItemDiffCallback;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import lo.a_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;
import xn.e_2;
import xn.h_2;

public class CalculateDiffTransformer
        implements e_2.c_2<UpdateExplorerResult, Pair<DiffUtil.DiffResult, UpdateExplorerResult>>
{
    protected final Logger log = LoggerFactory.getLogger(CalculateDiffTransformer.class.getSimpleName());

    /**
     * One pool of two threads serves every instance, so instances made and dropped add no threads.
     */
    private static final h_2 scheduler = a_2.b(Executors.newFixedThreadPool(2));
    private final PairWithPreviousTransformer<UpdateExplorerResult> lastResult;
    private final Action1<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> downstream;

    public CalculateDiffTransformer(Action1<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> downstream)
    {
        // The seed list is empty, so the first incoming result, if it is diffed, is compared with
        // no items at all.
        lastResult = new PairWithPreviousTransformer<>(new UpdateExplorerResult(new ArrayList<>(), true));
        this.downstream = downstream;
    }

    private e_2<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> calculateDiff(
            Pair<UpdateExplorerResult, UpdateExplorerResult> pair)
    {
        return e_2.R(() -> computeDiff(pair));
    }

    private static Pair computeDiff(Pair<UpdateExplorerResult, UpdateExplorerResult> pair) throws Exception
    {
        // Move detection is on only while both lists are under 100 items; with 50 old and 120 new
        // items it is off.
        boolean detectMoves =
                pair.first.getExplorerItemList().size() < 100 && pair.second.getExplorerItemList().size() < 100;
        return new Pair<>(DiffUtil.calculateDiff(
                new ExplorerItemDiffCallback(pair.first.getExplorerItemList(), pair.second.getExplorerItemList()),
                detectMoves
        ), pair.second);
    }

    private e_2 calculateOrPass(Pair<UpdateExplorerResult, UpdateExplorerResult> pair)
    {
        UpdateExplorerResult result = pair.second;
        // Both checks must hold: 1001 items with isNewFileList() true skip the diff, while 1001
        // items with it false, or exactly 1000, are still diffed.
        if (result.getExplorerItemList().size() > 1000 && result.isNewFileList())
        {
            log.debug("Updated without calculateDiff");
            return e_2.W(new Pair<>(null, result));
        }
        log.debug("Updated with calculateDiff");
        return calculateDiff(pair);
    }

    @Override
    public e_2<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> call(
            e_2<UpdateExplorerResult> source)
    {
        // Pairing through lastResult comes before calculateOrPass, so each result is diffed
        // against the one just before it.
        return source.P0(scheduler)
                .i0(scheduler)
                .i(lastResult)
                .I(pair -> calculateOrPass(pair))
                .z(downstream);
    }
}
