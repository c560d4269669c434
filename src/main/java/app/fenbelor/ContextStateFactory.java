/*
 * Builds an HbDisconnectInteractor from three providers for the Context, a ForegroundPublisher and
 * a HummingBirdDeviceStateModel. The providers are stored, and get() asks each of them again on
 * every call. Whether repeated calls share dependencies therefore depends on the providers, not on
 * this class.
 */
package app.fenbelor;

import android.content.Context;

import app.lifecycle.ForegroundPublisher;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextStateFactory implements Factory<HbDisconnectInteractor> {
    private final Provider<Context> contextProvider;
    private final Provider<ForegroundPublisher> settingsProvider;
    private final Provider<HummingBirdDeviceStateModel> stateModelProvider;

    /**
     * No provider is checked for null here. A null provider only fails, with a
     * NullPointerException, when get() or newInstance calls it.
     */
    public ContextStateFactory(Provider<Context> contextProvider,
                               Provider<ForegroundPublisher> settingsProvider,
                               Provider<HummingBirdDeviceStateModel> stateModelProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.stateModelProvider = stateModelProvider;
    }

    public static ContextStateFactory create(Provider<Context> contextProvider,
                                             Provider<ForegroundPublisher> settingsProvider,
                                             Provider<HummingBirdDeviceStateModel> stateModelProvider) {
        return new ContextStateFactory(contextProvider, settingsProvider, stateModelProvider);
    }

    /**
     * Calls get on each provider in argument order and passes the results to the
     * HbDisconnectInteractor constructor in that same order. Reordering the arguments would hand
     * the constructor mismatched dependencies.
     */
    public static HbDisconnectInteractor newInstance(Provider<Context> contextProvider,
                                                     Provider<ForegroundPublisher> settingsProvider,
                                                     Provider<HummingBirdDeviceStateModel> stateModelProvider) {
        return new HbDisconnectInteractor(contextProvider.get(), settingsProvider.get(), stateModelProvider.get());
    }

    /**
     * Returns a new HbDisconnectInteractor on each call.
     */
    @Override
    public HbDisconnectInteractor get() {
        return newInstance(contextProvider, settingsProvider, stateModelProvider);
    }
}
