package app.fenbelor;

import android.content.Context;

import app.lifecycle.ForegroundPublisher;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import gm.a_2;

import qk.b_2;

/**
 * Builds a new HbDisconnectInteractor on every get(); nothing is cached here.
 */
public final class ContextStateFactory implements b_2<HbDisconnectInteractor> {
    private final a_2<Context> contextProvider;
    private final a_2<ForegroundPublisher> settingsProvider;
    private final a_2<HummingBirdDeviceStateModel> stateModelProvider;

    public ContextStateFactory(a_2<Context> contextProvider,
                               a_2<ForegroundPublisher> settingsProvider,
                               a_2<HummingBirdDeviceStateModel> stateModelProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.stateModelProvider = stateModelProvider;
    }

    public static ContextStateFactory create(a_2<Context> contextProvider,
                                             a_2<ForegroundPublisher> settingsProvider,
                                             a_2<HummingBirdDeviceStateModel> stateModelProvider) {
        return new ContextStateFactory(contextProvider, settingsProvider, stateModelProvider);
    }

    /**
     * Each provider's get() is called once per instance. Results are passed by position, so the
     * order must match the HbDisconnectInteractor constructor: Context, then ForegroundPublisher,
     * then the device state model.
     */
    public static HbDisconnectInteractor newInstance(a_2<Context> contextProvider,
                                                     a_2<ForegroundPublisher> settingsProvider,
                                                     a_2<HummingBirdDeviceStateModel> stateModelProvider) {
        return new HbDisconnectInteractor(contextProvider.get(), settingsProvider.get(), stateModelProvider.get());
    }

    @Override
    public HbDisconnectInteractor get() {
        return newInstance(contextProvider, settingsProvider, stateModelProvider);
    }
}
