/*
 * Records TemplateView calls as commands and runs each through run, which queues it, applies it to
 * each attached view and lets its strategy finish. The template list and the selection keep only
 * their latest values for views that attach later. A confirmation is delivered once.
 */
package template;

import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType;

import java.util.List;

import app.cyberex.template.TemplateView;
import kotlin.Pair;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Records TemplateView's calls and repeats them to each attached fragment. */
public class TemplateViewState extends MvpViewState<TemplateView> implements TemplateView {
    @Override
    public void showTemplates(List<? extends Pair<? extends CybeRexTemplateType, CybeRex.Template.Frame>> templates) {
        run(new Command("showTemplates", AddToEndSingleStrategy.class, view -> view.showTemplates(templates)));
    }

    @Override
    public void showSelectedTemplate(CybeRexTemplateType templateType) {
        run(new Command("showSelectedTemplate", AddToEndSingleStrategy.class, view -> view.showSelectedTemplate(templateType)));
    }

    @Override
    public void onTemplateConfirmed(CybeRexTemplateType templateType) {
        // OneExecutionStateStrategy drops the command after it is applied, so a fragment that
        // attaches later does not see the confirmation again. If none is attached yet, the first
        // one to attach receives it.
        run(new Command("onTemplateConfirmed", OneExecutionStateStrategy.class, view -> view.onTemplateConfirmed(templateType)));
    }

    private void run(Command command) {
        viewCommands.beforeApply(command);
        // Returning before afterApply leaves the command queued, which is how calls made with no
        // fragment attached still arrive later.
        if (hasNotView()) {
            return;
        }
        for (TemplateView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    public static class Command extends ViewCommand<TemplateView> {
        private final rx.functions.Action1<TemplateView> call;

        /**
         * Unlike the editor's Command, the strategy is chosen by each caller, so one class serves
         * both replay and one-time calls.
         */
        Command(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy,
                rx.functions.Action1<TemplateView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(TemplateView view) {
            call.call(view);
        }
    }
}
