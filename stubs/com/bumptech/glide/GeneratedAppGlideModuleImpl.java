// What Glide's annotation processor generates for the app (processing is off in this build): it
// makes Glide hand out the app's request managers (GlideRequestManager, an a2.l_2, so that a2.e_2.t()
// and v() get them) and runs the app's AppGlideModule, HbGlideModule. Both are found by name, as
// stubs/ is compiled whether or not they are in the build.
package com.bumptech.glide;

import android.content.Context;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.module.AppGlideModule;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private static final String PACKAGE = "com.selnobex.eagle_eye.app.presentation.common.tool.glide.";
    private static final String APP_MODULE = PACKAGE + "HbGlideModule";
    private static final String REQUEST_MANAGER = PACKAGE + "GlideRequestManager";

    private final AppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl(Context context) {
        AppGlideModule module;
        try {
            module = (AppGlideModule) Class.forName(APP_MODULE).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // If HbGlideModule cannot be loaded, the module is null and applyOptions and
            // registerComponents then do nothing, whereas the generated class calls it directly.
            module = null;
        }
        appGlideModule = module;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (appGlideModule != null) {
            appGlideModule.applyOptions(context, builder);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        if (appGlideModule != null) {
            appGlideModule.registerComponents(context, glide, registry);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // This stub always returns false, whereas the generated class returns the app module's
        // isManifestParsingEnabled.
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return (glide, lifecycle, treeNode, context) -> {
            a2.e_2 appGlide = new a2.e_2(glide);
            Lifecycle appLifecycle = new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    lifecycle.addListener(listener);
                }

                @Override
                public void removeListener(LifecycleListener listener) {
                    lifecycle.removeListener(listener);
                }
            };
            RequestManagerTreeNode appTreeNode = treeNode::getDescendants;
            try {
                return (a2.l_2) Class.forName(REQUEST_MANAGER)
                        .getConstructor(a2.e_2.class, Lifecycle.class, RequestManagerTreeNode.class, Context.class)
                        .newInstance(appGlide, appLifecycle, appTreeNode, context);
            } catch (ReflectiveOperationException e) {
                // Without GlideRequestManager, Glide gets a plain a2.l_2.
                return new a2.l_2(appGlide, appLifecycle, appTreeNode, context);
            }
        };
    }
}
