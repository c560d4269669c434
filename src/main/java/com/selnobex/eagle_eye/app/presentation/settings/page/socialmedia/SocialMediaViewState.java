package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import app.listener.ResultListener;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import listupdate.UniqueReplaceStrategy;

import java.util.List;
import java.util.Map;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// View state for SocialMediaView; forwards each call to the attached views.
@SuppressWarnings("all")
public class SocialMediaViewState extends MvpViewState<SocialMediaView> implements SocialMediaView {

    /**
     * Every method below follows one order: build the command, pass it to viewCommands.beforeApply, return if hasNotView() is
     * true, call each view in views, then pass the same command to viewCommands.afterApply. viewCommands.beforeApply runs even on the early
     * return; viewCommands.afterApply runs only after the loop finishes.
     */
    @Override
    public void showRemoveConfirmationDialog(SocialMediaType socialNetworkType) {
        // The command holds the same enum reference that the views receive, so a later apply() call
        // passes the identical value.
        ShowRemoveConfirmationCommand command = new ShowRemoveConfirmationCommand(socialNetworkType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showRemoveConfirmationDialog(socialNetworkType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openAccountScreen(SocialMediaType socialNetworkType) {
        OpenAccountScreenCommand command = new OpenAccountScreenCommand(socialNetworkType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.openAccountScreen(socialNetworkType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoader(SocialMediaType socialNetworkType) {
        // The loader command is built with the shared tag "SocialMediaView::loader" rather than
        // its method name; see ShowLoaderCommand.
        ShowLoaderCommand command = new ShowLoaderCommand(socialNetworkType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showLoader(socialNetworkType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAuthSocialMedia(List<SocialMediaType> networkTypes, boolean needShowAlert) {
        // The command keeps the caller's list reference, not a copy, so later changes to that list
        // appear in any later apply() call.
        ShowAuthSocialMediaCommand command = new ShowAuthSocialMediaCommand(networkTypes, needShowAlert);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showAuthSocialMedia(networkTypes, needShowAlert);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFlickrLogin(ResultListener listener) {
        // The listener is stored in the command, so any view that apply() is later called with
        // receives this same listener object.
        ShowFlickrLoginCommand command = new ShowFlickrLoginCommand(listener);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showFlickrLogin(listener);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSingleCredentialFailedDialog(String network) {
        ShowSingleCredentialFailedCommand command = new ShowSingleCredentialFailedCommand(network);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showSingleCredentialFailedDialog(network);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRedditLogin(ResultListener listener) {
        ShowRedditLoginCommand command = new ShowRedditLoginCommand(listener);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showRedditLogin(listener);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoader() {
        // Shares its tag with showLoader, unlike the other methods here, whose tags are their own
        // method names.
        HideLoaderCommand command = new HideLoaderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.hideLoader();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showChromeRequireDialog(SocialMediaType mediaType) {
        ShowChromeRequireCommand command = new ShowChromeRequireCommand(mediaType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showChromeRequireDialog(mediaType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPinterestLogin(ResultListener listener) {
        ShowPinterestLoginCommand command = new ShowPinterestLoginCommand(listener);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showPinterestLogin(listener);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNoInternetConnectionDialog(SocialMediaType socialNetworkType) {
        ShowNoInternetConnectionCommand command = new ShowNoInternetConnectionCommand(socialNetworkType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showNoInternetConnectionDialog(socialNetworkType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMultipleCredentialFailedDialog(List<String> networks) {
        // Keeps the caller's list by reference; an empty list is forwarded unchanged.
        ShowMultipleCredentialFailedCommand command = new ShowMultipleCredentialFailedCommand(networks);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showMultipleCredentialFailedDialog(networks);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAccountSocialMedia(Map<SocialMediaType, Boolean> map) {
        // Keeps the caller's map by reference, so later edits to the map show up in a later apply()
        // call.
        ShowAccountSocialMediaCommand command = new ShowAccountSocialMediaCommand(map);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showAccountSocialMedia(map);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showChromePlayStore() {
        ShowChromePlayStoreCommand command = new ShowChromePlayStoreCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.showChromePlayStore();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openAccountConfirmedScreen(SocialMediaType socialNetworkType) {
        OpenAccountConfirmedScreenCommand command = new OpenAccountConfirmedScreenCommand(socialNetworkType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SocialMediaView _view : views) {
            _view.openAccountConfirmedScreen(socialNetworkType);
        }

        viewCommands.afterApply(command);
    }

    // ====== Inner classes ======

    // Command class for {@link SocialMediaView#showMultipleCredentialFailedDialog(List)}.
    // Stores passed arguments to perform a view action.
    public class ShowMultipleCredentialFailedCommand extends ViewCommand<SocialMediaView> {
        /**
         * Holds the caller's list itself; nothing here copies or checks it.
         */
        public final List<String> networks;

        ShowMultipleCredentialFailedCommand(List<String> networks) {
            // The tag string equals the interface method name, as in most commands here.
            super("showMultipleCredentialFailedDialog", OneExecutionStateStrategy.class);
            this.networks = networks;
        }

        /**
         * Calls the view with the arguments captured at construction, not the current ones.
         */
        @Override
        public void apply(SocialMediaView view) {
            view.showMultipleCredentialFailedDialog(networks);
        }
    }

    // Command class for {@link SocialMediaView#showSingleCredentialFailedDialog(String)}.
    // Stores passed arguments to perform a view action.
    public class ShowSingleCredentialFailedCommand extends ViewCommand<SocialMediaView> {
        public final String network;

        ShowSingleCredentialFailedCommand(String network) {
            super("showSingleCredentialFailedDialog", OneExecutionStateStrategy.class);
            this.network = network;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showSingleCredentialFailedDialog(network);
        }
    }

    // Command class for {@link SocialMediaView#showChromePlayStore()}.
    public class ShowChromePlayStoreCommand extends ViewCommand<SocialMediaView> {
        ShowChromePlayStoreCommand() {
            super("showChromePlayStore", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showChromePlayStore();
        }
    }

    // Command class for {@link SocialMediaView#showChromeRequireDialog(SocialMediaType)}.
    // Stores passed arguments to perform a view action.
    public class ShowChromeRequireCommand extends ViewCommand<SocialMediaView> {
        public final SocialMediaType mediaType;

        ShowChromeRequireCommand(SocialMediaType mediaType) {
            super("showChromeRequireDialog", OneExecutionStateStrategy.class);
            this.mediaType = mediaType;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showChromeRequireDialog(mediaType);
        }
    }

    // Command class for {@link SocialMediaView#showRemoveConfirmationDialog(SocialMediaType)}.
    // Stores passed arguments to perform a view action.
    public class ShowRemoveConfirmationCommand extends ViewCommand<SocialMediaView> {
        public final SocialMediaType socialNetworkType;

        ShowRemoveConfirmationCommand(SocialMediaType socialNetworkType) {
            super("showRemoveConfirmationDialog", OneExecutionStateStrategy.class);
            this.socialNetworkType = socialNetworkType;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showRemoveConfirmationDialog(socialNetworkType);
        }
    }

    // Command class for {@link SocialMediaView#showNoInternetConnectionDialog(SocialMediaType)}.
    // Stores passed arguments to perform a view action.
    public class ShowNoInternetConnectionCommand extends ViewCommand<SocialMediaView> {
        public final SocialMediaType socialNetworkType;

        ShowNoInternetConnectionCommand(SocialMediaType socialNetworkType) {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
            this.socialNetworkType = socialNetworkType;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showNoInternetConnectionDialog(socialNetworkType);
        }
    }

    // Command class for {@link SocialMediaView#showFlickrLogin(ResultListener)}.
    // Stores passed arguments to perform a view action.
    public class ShowFlickrLoginCommand extends ViewCommand<SocialMediaView> {
        /**
         * Holds the listener that the view receives whenever apply() runs.
         */
        public final ResultListener callback;

        ShowFlickrLoginCommand(ResultListener callback) {
            super("showFlickrLogin", OneExecutionStateStrategy.class);
            this.callback = callback;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showFlickrLogin(callback);
        }
    }

    // Command class for {@link SocialMediaView#showPinterestLogin(ResultListener)}.
    // Stores passed arguments to perform a view action.
    public class ShowPinterestLoginCommand extends ViewCommand<SocialMediaView> {
        public final ResultListener callback;

        ShowPinterestLoginCommand(ResultListener callback) {
            super("showPinterestLogin", OneExecutionStateStrategy.class);
            this.callback = callback;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showPinterestLogin(callback);
        }
    }

    // Command class for {@link SocialMediaView#showRedditLogin(ResultListener)}.
    // Stores passed arguments to perform a view action.
    public class ShowRedditLoginCommand extends ViewCommand<SocialMediaView> {
        public final ResultListener callback;

        ShowRedditLoginCommand(ResultListener callback) {
            super("showRedditLogin", OneExecutionStateStrategy.class);
            this.callback = callback;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showRedditLogin(callback);
        }
    }

    // Command class for {@link SocialMediaView#openAccountConfirmedScreen(SocialMediaType)}.
    // Stores passed arguments to perform a view action.
    public class OpenAccountConfirmedScreenCommand extends ViewCommand<SocialMediaView> {
        public final SocialMediaType socialNetworkType;

        OpenAccountConfirmedScreenCommand(SocialMediaType socialNetworkType) {
            super("openAccountConfirmedScreen", OneExecutionStateStrategy.class);
            this.socialNetworkType = socialNetworkType;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.openAccountConfirmedScreen(socialNetworkType);
        }
    }

    // Command class for {@link SocialMediaView#openAccountScreen(SocialMediaType)}.
    // Stores passed arguments to perform a view action.
    public class OpenAccountScreenCommand extends ViewCommand<SocialMediaView> {
        public final SocialMediaType socialNetworkType;

        OpenAccountScreenCommand(SocialMediaType socialNetworkType) {
            super("openAccountScreen", OneExecutionStateStrategy.class);
            this.socialNetworkType = socialNetworkType;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.openAccountScreen(socialNetworkType);
        }
    }

    // Command class for {@link SocialMediaView#hideLoader()}.
    public class HideLoaderCommand extends ViewCommand<SocialMediaView> {
        /**
         * This tag and UniqueReplaceStrategy are shared with ShowLoaderCommand; editing only one
         * of the two constructors makes their tags differ.
         */
        HideLoaderCommand() {
            super("SocialMediaView::loader", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SocialMediaView view) {
            view.hideLoader();
        }
    }

    // Command class for {@link SocialMediaView#showLoader(SocialMediaType)}.
    // Stores passed arguments to perform a view action.
    public class ShowLoaderCommand extends ViewCommand<SocialMediaView> {
        public final SocialMediaType socialNetworkType;

        ShowLoaderCommand(SocialMediaType socialNetworkType) {
            // Must stay the same tag as in HideLoaderCommand, because this string is the only
            // thing linking the two commands.
            super("SocialMediaView::loader", UniqueReplaceStrategy.class);
            this.socialNetworkType = socialNetworkType;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showLoader(socialNetworkType);
        }
    }

    // Command class for {@link SocialMediaView#showAuthSocialMedia(List, boolean)}.
    // Stores passed arguments to perform a view action.
    public class ShowAuthSocialMediaCommand extends ViewCommand<SocialMediaView> {
        public final List<SocialMediaType> networkTypes;
        public final boolean needShowAlert;

        ShowAuthSocialMediaCommand(List<SocialMediaType> networkTypes, boolean needShowAlert) {
            // Uses AddToEndSingleStrategy where most commands here use OneExecutionStateStrategy; only this command and
            // ShowAccountSocialMediaCommand do so.
            super("showAuthSocialMedia", AddToEndSingleStrategy.class);
            this.networkTypes = networkTypes;
            this.needShowAlert = needShowAlert;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showAuthSocialMedia(networkTypes, needShowAlert);
        }
    }

    // Command class for {@link SocialMediaView#showAccountSocialMedia(Map)}.
    // Stores passed arguments to perform a view action.
    public class ShowAccountSocialMediaCommand extends ViewCommand<SocialMediaView> {
        public final Map<SocialMediaType, Boolean> map;

        ShowAccountSocialMediaCommand(Map<SocialMediaType, Boolean> map) {
            // Same AddToEndSingleStrategy class as ShowAuthSocialMediaCommand, not the OneExecutionStateStrategy the other commands
            // pass.
            super("showAccountSocialMedia", AddToEndSingleStrategy.class);
            this.map = map;
        }

        @Override
        public void apply(SocialMediaView view) {
            view.showAccountSocialMedia(map);
        }
    }
}
