/*
 * Calls into the host app's modules by reflection, through a Context found among the window views.
 * Each public call first makes sure contextRef holds a live Context and loads the named classes
 * with that Context's class loader. It then gets the module object from ModulesMgr.INSTANCE
 * through get(Class) and invokes one method on it; any Throwable is logged and turned into false.
 * loadVersionInfo instead reads two static fields into versionCode and versionName, which
 * getVersionCode loads lazily. refreshUserInfo passes a dynamic proxy backed by
 * RefreshUserInfoHandler as its Function1 callback.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.WindowViewUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** @noinspection unchecked*/
public final class ModuleBridge {
    /** @noinspection unchecked*/
    private WeakReference contextRef;
    /**
     * Zero means not loaded, so getVersionCode calls loadVersionInfo again on each call while the
     * value stays 0, including after a failed load.
     */
    private int versionCode;
    /**
     * Filled from META_VERSION_NAME through String.valueOf, so a null field value becomes the text
     * "null".
     */
    private String versionName;
    /**
     * Log prefix shared with RefreshUserInfoHandler.
     */
    static final String tag = "ModuleBridge";

    /**
     * Returns the object held by ModuleBridgeHolder, so contextRef and the version fields are
     * shared by all callers.
     */
    public static ModuleBridge getInstance() {
        return ModuleBridgeHolder.instance;
    }

    ModuleBridge() {
    }

    /**
     * Returns the direct children of a ViewGroup in index order, or an empty list for any other
     * view. Deeper descendants are not included.
     */
    private List collectChildViews(View parentView) {
        List children = new ArrayList();
        if (parentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parentView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                children.add(viewGroup.getChildAt(i));
            }
        }

        return children;
    }

    /**
     * Looks through the window views for one whose toString() contains QuitGameFloatView and
     * returns the Context of that view's first child. A matching view with no children is passed
     * over and the search goes on. Returns null when the window list is null, when nothing matches
     * or when any Throwable is caught.
     */
    private Context fetchContext() {
        Context context = null;
        try {
            ArrayList windowViews = WindowViewUtils.getWindowViews();
            if (windowViews == null) {
                MpgLogger.logDefault(tag + "没有拿到的view列表");
                return null;
            }

            MpgLogger.logDefault(tag + "拿到的view列表" + windowViews.size());


            for (int i = 0; i < windowViews.size(); i++) {
                View targetView = (View) windowViews.get(i);
                // The match is made on the toString() text, not on a type check, so any view whose
                // string contains the name qualifies.
                if (targetView.toString().contains("QuitGameFloatView")) {
                    MpgLogger.logDefault(tag, "QuitGameFloatView", targetView.toString());
                    List children = collectChildViews(targetView);
                    if (!children.isEmpty()) {
                        // The first child's Context is used, not the matched view's own.
                        context = ((View) children.get(0)).getContext();
                        MpgLogger.logDefault(tag, "context", context);
                        return context;
                    }
                }
            }
        } catch (Throwable e) {
            MpgLogger.logDefault("fetchContext Exception", e.toString());
        }

        return context;
    }

    /**
     * class {@link com.meta.router.interfaces.business.play.IPlayModule}
     */
    public boolean sendBroadcast(Intent intent) {
        // The context is cached weakly; it is looked up again while the lookup gives null or
        // after the context is collected.
        if (contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference(fetchContext());
        }
        try {
            // Both classes are loaded through the found Context's class loader without running
            // their static initializers. If the lookup gave null, getClassLoader on the null
            // Context throws, and the catch turns that into false.
            Class moduleClz = Class
                    .forName(
                            "com.meta.router.interfaces.business.play.IPlayModule",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );
            Method sendBroadcastMethod = moduleClz
                    .getMethod(
                            "sendBroadcast",
                            Intent.class
                    );

            Class modulesMgr = Class
                    .forName(
                            "com.meta.router.ModulesMgr",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );
            Method getMethod = modulesMgr
                    .getMethod(
                            "get",
                            Class.class
                    );
            // INSTANCE is read as a public static field with a null receiver. Reading it
            // initializes ModulesMgr, which was loaded uninitialized.
            Field insField = modulesMgr.getField("INSTANCE");
            Object ins = insField.get(null);
            Object moduleIns = getMethod
                    .invoke(
                            ins,
                            moduleClz
                    );
            MpgLogger.logDefault(tag, "sendBroadcast", moduleIns);
            // An exception thrown inside the module's sendBroadcast reaches the catch wrapped in
            // InvocationTargetException and also gives false.
            sendBroadcastMethod
                    .invoke(
                            moduleIns,
                            intent
                    );
        } catch (Throwable e) {
            e.printStackTrace();
            MpgLogger.logDefault(tag, "invokeSendBroadcast Exception", e.toString());
            return false;
        }
        // true only means the reflective call completed, not anything about what the module did
        // with the intent.
        return true;
    }

    /**
     * Outside the environment this returns 0 without any reflection. Inside it, a failed load
     * leaves 0, so the next call tries again.
     */
    public int getVersionCode() {
        if (!EnvironmentInfo.isInside()){
            return 0;
        }
        if (versionCode == 0) {
            //lazy
            loadVersionInfo();
        }
        return versionCode;
    }

    /**
     * method {@link com.meta.router.interfaces.business.home.IHomeModule#goHome(Context context)}
     */
    public boolean goHome() {
        // Uses the same cached-Context lookup and ModulesMgr route as sendBroadcast, then passes
        // that cached Context itself to goHome.
        if (contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference(fetchContext());
        }
        try {
            Class moduleClz = Class
                    .forName(
                            "com.meta.router.interfaces.business.home.IHomeModule",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );
            Method goHomeMethod = moduleClz
                    .getMethod(
                            "goHome",
                            Context.class
                    );

            Class modulesMgr = Class
                    .forName(
                            "com.meta.router.ModulesMgr",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );
            Method getMethod = modulesMgr
                    .getMethod(
                            "get",
                            Class.class
                    );
            Field insField = modulesMgr.getField("INSTANCE");
            Object ins = insField.get(null);
            Object moduleIns = getMethod
                    .invoke(
                            ins,
                            moduleClz
                    );
            MpgLogger.logDefault(tag, "goHome", moduleIns);
            goHomeMethod
                    .invoke(
                            moduleIns,
                            contextRef.get()
                    );
        } catch (Throwable e) {
            e.printStackTrace();
            MpgLogger.logDefault(tag, "invokeGoHome Exception", e.toString());
            return false;
        }
        return true;
    }

    /**
     * {@link com.meta.router.interfaces.business.login.ILoginModule#gotoLogin(Context, String)}
     */
    public boolean gotoLogin() {
        if (contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference(fetchContext());
        }
        try {
            Class moduleClz = Class
                    .forName(
                            "com.meta.router.interfaces.business.login.ILoginModule",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );
            // The method is looked up by its exact parameter types (Context, String), so a
            // different signature in the host module makes getMethod throw and the call return
            // false.
            Method gotoLoginMethod = moduleClz
                    .getMethod(
                            "gotoLogin",
                            Context.class,
                            String.class
                    );

            Class modulesMgr = Class
                    .forName(
                            "com.meta.router.ModulesMgr",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );
            Method getMethod = modulesMgr
                    .getMethod(
                            "get",
                            Class.class
                    );
            Field insField = modulesMgr.getField("INSTANCE");
            Object ins = insField.get(null);
            Object moduleIns = getMethod
                    .invoke(
                            ins,
                            moduleClz
                    );
            MpgLogger.logDefault(tag, "gotoLogin", moduleIns);
            // The String parameter gets the package name held by UserSession.
            gotoLoginMethod
                    .invoke(
                            moduleIns,
                            contextRef.get(),
                            UserSession.getInstance().getPackageName()
                    );
        } catch (Throwable e) {
            e.printStackTrace();
            MpgLogger.logDefault(tag, "invokeLogin Exception", e.toString());
            return false;
        }
        return true;
    }

    /**
     * Reads the public static META_VERSION_CODE and META_VERSION_NAME fields of LibBuildConfig
     * from the host class loader. getInt throws unless the code field has an int-compatible
     * primitive type, and then false is returned.
     */
    public boolean loadVersionInfo() {
        if (contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference(fetchContext());
        }
        try {
            Class moduleClz = Class
                    .forName(
                            "com.meta.config.LibBuildConfig",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );


            Field codeGetMethod = moduleClz
                    .getField("META_VERSION_CODE");
            Field nameGetMethod = moduleClz
                    .getField("META_VERSION_NAME");

            // versionCode is written before the name is read, so if reading the name throws, the
            // new code is kept while versionName keeps its previous value.
            versionCode = codeGetMethod.getInt(null);
            versionName = String.valueOf(nameGetMethod
                    .get(
                            null
                    ));
            MpgLogger.logDefault(tag, "versionCode", versionCode, "versionName", versionName);
        } catch (Throwable e) {
            e.printStackTrace();
            MpgLogger.logDefault(tag, "invokeMetaConfig Exception", e.toString());
            return false;
        }
        return true;
    }

    /**
     * Passes a proxy implementing Kotlin's Function1, loaded from the host class loader, as the
     * callback of ILoginModule.refreshUserInfo. Each run creates a new RefreshUserInfoHandler to
     * answer the proxy's calls.
     */
    public boolean refreshUserInfo() {
        if (contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference(fetchContext());
        }
        try {
            InvocationHandler handler = new RefreshUserInfoHandler();


            Class moduleClz = Class
                    .forName(
                            "com.meta.router.interfaces.business.login.ILoginModule",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );


            Class callbackClz = Class
                    .forName(
                            "kotlin.jvm.functions.Function1",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );


            // The proxy is defined in the host class loader so that its interface is the same
            // Function1 class that the module's method signature names; a Function1 from another
            // loader would not match.
            Object proxy = Proxy.newProxyInstance(
                    ((Context) contextRef.get()).getClassLoader(),
                    new Class[]{callbackClz},
                    handler
            );


            // The method is looked up with the host's Function1 class as its parameter type, which
            // is why callbackClz has to be loaded before this step.
            Method refreshMethod = moduleClz
                    .getMethod(
                            "refreshUserInfo",
                            callbackClz
                    );

            Class modulesMgr = Class
                    .forName(
                            "com.meta.router.ModulesMgr",
                            false,
                            ((Context) contextRef.get()).getClassLoader()
                    );
            Method getMethod = modulesMgr
                    .getMethod(
                            "get",
                            Class.class
                    );
            Field insField = modulesMgr.getField("INSTANCE");
            Object ins = insField.get(null);
            Object moduleIns = getMethod
                    .invoke(
                            ins,
                            moduleClz
                    );
            refreshMethod
                    .invoke(
                            moduleIns,
                            proxy
                    );
            // Logged once invoke returns; true is returned whether or not the callback has run
            // yet.
            MpgLogger.logDefault(tag, "refreshUserInfo invoke");
        } catch (Throwable e) {
            e.printStackTrace();
            MpgLogger.logDefault(tag, "invokeMetaRefreshUserInfo Exception", e.toString());
            return false;
        }
        return true;
    }

}
