/*
 * Supplies the view state for CybeRexEditorView. Each view call is wrapped in a Command holding a
 * lambda. run queues the command, applies it to every attached view and lets the strategy finish.
 * Because every command uses AddToEndSingleStrategy, a view attaching later receives only the
 * latest template list and the latest selection.
 */
package proofsheetoptions;

import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType;

import java.util.List;

import app.cyberex.editor.CybeRexEditorView;
import app.registry.m_2;
import kotlin.Pair;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** Makes the editor options' view state: it records CybeRexEditorView's calls for each attached fragment. */
public class CybeRexEditorPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ViewState();
    }

    public static class ViewState extends MvpViewState<CybeRexEditorView> implements CybeRexEditorView {
        @Override
        public void showTemplates(List<? extends Pair<? extends CybeRexTemplateType, CybeRex.Template.Frame>> templates) {
            // The lambda keeps the templates reference, so the same list is replayed to views that
            // attach later.
            run(new Command("showTemplates", view -> view.showTemplates(templates)));
        }

        @Override
        public void setSelectedTemplate(CybeRexTemplateType selected) {
            run(new Command("setSelectedTemplate", view -> view.setSelectedTemplate(selected)));
        }

        /**
         * All view calls share this path. If no view is attached, it stops after queuing and the
         * command waits for the next attach.
         */
        private void run(Command command) {
            viewCommands.beforeApply(command);
            if (hasNotView()) {
                return;
            }
            for (CybeRexEditorView view : views) {
                command.apply(view);
            }
            viewCommands.afterApply(command);
        }
    }

    public static class Command extends ViewCommand<CybeRexEditorView> {
        private final rx.functions.Action1<CybeRexEditorView> call;

        Command(String tag, rx.functions.Action1<CybeRexEditorView> call) {
            // AddToEndSingleStrategy drops any queued command with the same tag before adding this
            // one. Calling setSelectedTemplate twice leaves only the second value queued.
            super(tag, AddToEndSingleStrategy.class);
            this.call = call;
        }

        @Override
        public void apply(CybeRexEditorView view) {
            call.call(view);
        }
    }
}
