/*
 * Registers two ARouter route groups by reflection at startup. It calls LogisticsCenter's register
 * for each class name, then reruns _ARouter.afterInit so the interceptor service is looked up once
 * the groups are known.
 */
package com.drabedex.module.common.utils;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Registers ARouter's own route group (its autowired and interceptor services), the work its Gradle
 * plugin does at build time, so that ARouter.inject runs the $$ARouter$$Autowired classes. Call it
 * right after ARouter.init(application). The app's own paths get no route here.
 */
public class RouterInit {

    /**
     * Class names passed, in this order, to LogisticsCenter.register.
     */
    private static final String[] ROUTER_GROUPS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"
    };

    public static void init(Application application) {
        try {
            // the same call the plugin writes into LogisticsCenter.loadRouterMap
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            // getDeclaredMethod also finds non-public methods, and setAccessible lets invoke call
            // them.
            register.setAccessible(true);
            for (String name : ROUTER_GROUPS) {
                // The method is static, so the receiver is null.
                register.invoke(null, name);
            }
            // ARouter.init looked its interceptor service up before the group was known: again now
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            Log.e("RouterInit", "ARouter service group not registered", e);
        }
    }
}
