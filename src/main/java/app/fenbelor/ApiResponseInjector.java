/*
 * Sets the taskRunner field of a ParamTask, passed as a plain Object, to the given RequestManager.
 */
package app.fenbelor;

import app.device.RequestManager;

public final class ApiResponseInjector<ResultType, ParameterType> implements pk.a_2<ParamTask<ResultType, ParameterType>> {
    public static <ResultType, ParameterType> void injectApi(Object instance, RequestManager api) {
        ((ParamTask) instance).taskRunner = api;
    }
}
