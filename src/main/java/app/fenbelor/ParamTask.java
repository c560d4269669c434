/*
 * Base for tasks that turn a parameter into an e_2 source through buildSource. execute runs that
 * source through taskRunner.cacheObservableWithError under the literal key "tag". taskRunner is
 * not assigned here and must be set before execute is called.
 */
package app.fenbelor;

import app.device.BackupRepository;


import rx.functions.Action1;
import xn.e_2;

abstract class ParamTask<ResultType, ParameterType> {
    BackupRepository taskRunner;

    public void execute(ParameterType parameter,
                        Action1<ResultType> onSuccess,
                        Action1<Throwable> onError) {
        taskRunner.cacheObservableWithError("tag", buildSource(parameter), onSuccess, onError);
    }

    protected abstract e_2<ResultType> buildSource(ParameterType param);
}
