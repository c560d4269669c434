/*
 * Links FirmwareSettingsDialog to FirmwareCodePresenter under the name "presenter". The a method
 * returns a list holding one PresenterBinding, whose d asks the dialog's createPresenter for a
 * presenter and whose a stores one in the dialog's presenter field.
 */
package app.firmware2;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class PresenterModule extends j_2<FirmwareSettingsDialog>
{
    @Override
    public List<a_2<FirmwareSettingsDialog>> a()
    {
        List<a_2<FirmwareSettingsDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());

        return descriptors;
    }

    public class PresenterBinding extends a_2<FirmwareSettingsDialog>
    {
        public PresenterBinding() { super("presenter", null, FirmwareCodePresenter.class); }

        @Override
        public void a(FirmwareSettingsDialog view, g_2 presenter) { view.presenter = (FirmwareCodePresenter) presenter; }

        @Override
        public g_2<?> d(FirmwareSettingsDialog view) { return view.createPresenter(); }
    }
}
