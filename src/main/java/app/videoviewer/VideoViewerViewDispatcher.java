/*
 * Relays each VideoViewerView call to the attached views and records it as a ViewAction. Each
 * interface method builds a command that holds its arguments and passes it to beforeApply on the
 * command store. If no view is attached the method stops there; otherwise it calls the same method
 * on each view and then calls afterApply. The strategy class named in each command's constructor
 * decides how the store keeps or drops the command. The two buffering commands share one tag.
 */
package app.videoviewer;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import listupdate.UniqueReplaceStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import viewstate.BasePresenter;
import viewstate.ViewAction;

// Each call is wrapped in a command handed to the command store before and after it is forwarded to every attached view.
public class VideoViewerViewDispatcher extends BasePresenter<VideoViewerView> implements VideoViewerView {

    /**
     * Every command keeps its arguments in final fields, so applying it later repeats the original
     * call exactly. This one uses AddToEndSingleStrategy as its strategy, unlike the others, and apply
     * calls setToolbarColor.
     */
    public class ChangeBackgroundCommand extends ViewAction<VideoViewerView> {

        /**
         * Under Moxy's AddToEndSingleStrategy, calling setToolbarColor with 1 and then with 2
         * leaves only the command holding 2 in the store, so a view that attaches later gets a
         * single call with 2.
         */
        public final int backgroundColor;

        ChangeBackgroundCommand(int backgroundColor) {
            super("changeBackground", AddToEndSingleStrategy.class);
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void apply(VideoViewerView view) {
            view.setToolbarColor(backgroundColor);
        }
    }

    /**
     * Under Moxy's OneExecutionStateStrategy, afterApply removes the command once views have
     * received it, so a reattaching view is not closed a second time.
     */
    public class CloseScreenCommand extends ViewAction<VideoViewerView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VideoViewerView view) {
            view.finishViewer();
        }
    }

    public class HideContentCommand extends ViewAction<VideoViewerView> {

        HideContentCommand() {
            // The tag is "hideContent" even though the view method is hidePlayerControls;
            // strategies compare the tag, not the method name.
            super("hideContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VideoViewerView view) {
            view.hidePlayerControls();
        }
    }

    /**
     * Uses the same tag and strategy as ShowProgressBarCommand, so a strategy that matches by tag
     * treats showing and hiding the buffering indicator as one entry.
     */
    public class HideProgressBarCommand extends ViewAction<VideoViewerView> {

        HideProgressBarCommand() {
            super("VideoViewerView::progress_bar_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(VideoViewerView view) {
            view.hideBuffering();
        }
    }

    /**
     * The player, bandwidth meter, item and flag are stored as they were at call time, and the
     * constructor takes them in the same order as showPlayerUi.
     */
    public class PreparePlayerCommand extends ViewAction<VideoViewerView> {

        public final ExplorerItem item;
        public final SimpleExoPlayer context;
        public final DefaultBandwidthMeter source;
        public final boolean autoPlay;

        PreparePlayerCommand(SimpleExoPlayer context, DefaultBandwidthMeter source, ExplorerItem item, boolean autoPlay) {
            super("preparePlayer", OneExecutionStateStrategy.class);
            this.context = context;
            this.source = source;
            this.item = item;
            this.autoPlay = autoPlay;
        }

        @Override
        public void apply(VideoViewerView view) {
            view.showPlayerUi(context, source, item, autoPlay);
        }
    }

    public class ShowContentCommand extends ViewAction<VideoViewerView> {

        /**
         * Stores a reference to the player rather than a copy, so a delayed apply sees the player
         * as it is at that later moment.
         */
        public final SimpleExoPlayer context;
        public final boolean keepPosition;
        public final boolean animate;

        ShowContentCommand(SimpleExoPlayer context, boolean keepPosition, boolean animate) {
            super("showContent", OneExecutionStateStrategy.class);
            this.context = context;
            this.keepPosition = keepPosition;
            this.animate = animate;
        }

        @Override
        public void apply(VideoViewerView view) {
            view.setupPlayerView(context, keepPosition, animate);
        }
    }

    public class ShowErrorCommand extends ViewAction<VideoViewerView> {

        /**
         * Keeps the exception object itself, so a view that attaches later receives the same error
         * instance.
         */
        public final ExoPlaybackException state;

        ShowErrorCommand(ExoPlaybackException state) {
            super("showError", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(VideoViewerView view) {
            view.showPlaybackError(state);
        }
    }

    /**
     * Uses UniqueReplaceStrategy under its own tag, while the other dialog-type commands use
     * OneExecutionStateStrategy.
     */
    public class ShowExternalPlayersInfoCommand extends ViewAction<VideoViewerView> {

        public final Uri uri;

        ShowExternalPlayersInfoCommand(Uri uri) {
            super("showExternalPlayersInfo", UniqueReplaceStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(VideoViewerView view) {
            view.prepareExternalPlayback(uri);
        }
    }

    /**
     * Shares its tag with HideProgressBarCommand.
     */
    public class ShowProgressBarCommand extends ViewAction<VideoViewerView> {

        ShowProgressBarCommand() {
            super("VideoViewerView::progress_bar_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(VideoViewerView view) {
            view.showBuffering();
        }
    }

    public class ShowVideoPlayersDialogCommand extends ViewAction<VideoViewerView> {

        public final Uri uri;
        /**
         * Holds the videoPlayersNumber that was passed to showVideoPlayersDialog.
         */
        public final int count;

        ShowVideoPlayersDialogCommand(Uri uri, int count) {
            super("showVideoPlayersDialog", OneExecutionStateStrategy.class);
            this.uri = uri;
            this.count = count;
        }

        @Override
        public void apply(VideoViewerView view) {
            view.showVideoPlayersDialog(uri, count);
        }
    }

    /**
     * Carries the playback exception together with everything needed to start again (player,
     * bandwidth meter, item and autoPlay), in the order showPlaybackErrorRecovery takes them.
     */
    public class TryRestorePlayingCommand extends ViewAction<VideoViewerView> {

        public final ExplorerItem item;
        public final SimpleExoPlayer context;
        public final DefaultBandwidthMeter playbackSource;
        public final ExoPlaybackException playbackState;
        public final boolean autoPlay;

        TryRestorePlayingCommand(SimpleExoPlayer context, DefaultBandwidthMeter playbackSource, ExoPlaybackException playbackState, ExplorerItem item, boolean autoPlay) {
            super("tryRestorePlaying", OneExecutionStateStrategy.class);
            this.context = context;
            this.playbackSource = playbackSource;
            this.playbackState = playbackState;
            this.item = item;
            this.autoPlay = autoPlay;
        }

        @Override
        public void apply(VideoViewerView view) {
            view.showPlaybackErrorRecovery(context, playbackSource, playbackState, item, autoPlay);
        }
    }

    @Override
    public void showPlaybackError(ExoPlaybackException error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        // beforeApply runs before the view check, so the command reaches the store even when no
        // view is attached and can be delivered when one attaches.
        this.commands.beforeApply(command);
        // Returning here skips afterApply, so a one-execution command stays queued rather than
        // being removed.
        if (this.hasNoViews()) {
            return;
        }
        // Each attached view gets the call directly instead of through command.apply; both paths
        // end at the same view method.
        for (VideoViewerView view : this.views) {
            view.showPlaybackError(error);
        }
        // Runs only after every view has received the call; under OneExecutionStateStrategy this
        // is where the command leaves the store.
        this.commands.afterApply(command);
    }

    @Override
    public void showPlaybackErrorRecovery(SimpleExoPlayer context, DefaultBandwidthMeter playbackSource, ExoPlaybackException playbackState, ExplorerItem item, boolean autoPlay) {
        // The arguments go into the command in the same order, so apply repeats this exact call.
        TryRestorePlayingCommand command = new TryRestorePlayingCommand(context, playbackSource, playbackState, item, autoPlay);
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.showPlaybackErrorRecovery(context, playbackSource, playbackState, item, autoPlay);
        }
        this.commands.afterApply(command);
    }

    @Override
    public void hideBuffering() {
        // A new command with no arguments is made on each call; its shared buffering tag is what
        // links it to showBuffering.
        HideProgressBarCommand command = new HideProgressBarCommand();
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.hideBuffering();
        }
        this.commands.afterApply(command);
    }

    @Override
    public void finishViewer() {
        // A close requested while no view is attached stays in the store and reaches the next view
        // that attaches.
        CloseScreenCommand command = new CloseScreenCommand();
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.finishViewer();
        }
        this.commands.afterApply(command);
    }
    
    @Override
    public void showBuffering() {
        // Whichever of showBuffering and hideBuffering was called last is the last one the views
        // receive.
        ShowProgressBarCommand command = new ShowProgressBarCommand();
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.showBuffering();
        }
        this.commands.afterApply(command);
    }

    @Override
    public void setToolbarColor(int backgroundColor) {
        // Because of its AddToEndSingleStrategy, this is the only command here whose repeated
        // calls collapse to the latest value.
        ChangeBackgroundCommand command = new ChangeBackgroundCommand(backgroundColor);
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.setToolbarColor(backgroundColor);
        }
        this.commands.afterApply(command);
    }

    @Override
    public void showVideoPlayersDialog(Uri uri, int videoPlayersNumber) {
        // videoPlayersNumber is stored in the command's count field and forwarded unchanged to
        // each view.
        ShowVideoPlayersDialogCommand command = new ShowVideoPlayersDialogCommand(uri, videoPlayersNumber);
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.showVideoPlayersDialog(uri, videoPlayersNumber);
        }
        this.commands.afterApply(command);
    }

    @Override
    public void prepareExternalPlayback(Uri fileUri) {
        // fileUri is stored in the command's uri field; this command uses UniqueReplaceStrategy,
        // so afterApply follows that strategy rather than one-execution removal.
        ShowExternalPlayersInfoCommand command = new ShowExternalPlayersInfoCommand(fileUri);
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.prepareExternalPlayback(fileUri);
        }
        this.commands.afterApply(command);
    }

    @Override
    public void hidePlayerControls() {
        // Stored under the tag hideContent, which is also the tag a strategy would compare.
        HideContentCommand command = new HideContentCommand();
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.hidePlayerControls();
        }
        this.commands.afterApply(command);
    }

    @Override
    public void showPlayerUi(SimpleExoPlayer context, DefaultBandwidthMeter playbackSource, ExplorerItem item, boolean autoPlay) {
        // playbackSource is stored in the command's field named source, and context in the field
        // named context.
        PreparePlayerCommand command = new PreparePlayerCommand(context, playbackSource, item, autoPlay);
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.showPlayerUi(context, playbackSource, item, autoPlay);
        }
        this.commands.afterApply(command);
    }

    @Override
    public void setupPlayerView(SimpleExoPlayer context, boolean keepPosition, boolean animate) {
        // keepPosition and animate are stored as given and passed unchanged to setupPlayerView on
        // each view.
        ShowContentCommand command = new ShowContentCommand(context, keepPosition, animate);
        this.commands.beforeApply(command);
        if (this.hasNoViews()) {
            return;
        }
        for (VideoViewerView view : this.views) {
            view.setupPlayerView(context, keepPosition, animate);
        }
        this.commands.afterApply(command);
    }
}
