/*
 * Checks MainActivity's rows, which depend on a settings fetch, its privacy dialog, and a row tap
 * that navigates through ARouter. The tapped path has no route in the test, so LostRoutes is
 * registered as ARouter's DegradeService by writing into the Warehouse maps through reflection,
 * and it captures the lost Postcard. The first test orders its steps: server, CommonInit, wait for
 * requests, register, then start. The second test turns the banner setting off and checks that
 * agreeing stores a privacy version which suppresses the dialog on the next start.
 */
package com.drabedex.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.drabedex.module.common.banner.BannerManager;
import com.drabedex.module.common.utils.CommonInit;
import com.drabedex.module.common.utils.PreferenceUtils;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Receives the navigations that have no route, as ARouter hands them to its DegradeService. */
    public static class LostRoutes implements DegradeService {
        /**
         * Static so the test can read the Postcard after the navigation returns.
         */
        static Postcard last;

        @Override
        public void onLost(Context context, Postcard postcard) {
            last = postcard;
        }

        @Override
        public void init(Context context) {
        }
    }

    @SuppressWarnings("unchecked")
    private static void registerLostRoutes() throws Exception {
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/test/lost", "test", -1, Integer.MIN_VALUE);
        for (String index : new String[]{"providersIndex", "routes"}) {
            Field field = warehouse.getDeclaredField(index);
            field.setAccessible(true);
            ((Map<String, RouteMeta>) field.get(null)).put(index.equals("routes") ? "/test/lost" : DegradeService.class.getName(), meta);
        }
    }

    @Test
    public void job15_rowsShowAfterSettingsFetchAndRowTapOpensWebRoute() throws Exception {
        TestSupport.startServer();
        // CommonInit sends the settings request, and waitForRequests lets it land before the
        // activity reads the settings.
        CommonInit.init();
        TestSupport.waitForRequests();
        registerLostRoutes();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_btn_user_center).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_app_tj).getVisibility());
        // The row must navigate to /me/webTbs with the expected link in the loadURL extra.
        activity.findViewById(R.id.lin_2).performClick();
        assertEquals("/me/webTbs", LostRoutes.last.getPath());
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.drabedex.android.songsbedtimestory",
                LostRoutes.last.getExtras().getString("loadURL"));
    }

    @Test
    public void privacyDialogShowsUntilAgreedAndRowsHideWithSettingOff() throws Exception {
        TestSupport.waitForRequests(); // the start's own settings request lands first
        // The banner flag must be 0 before the activity starts, since it decides whether
        // lin_app_tj shows.
        SpUtils.getInstance().putInt(BannerManager.KEY_ENABLED, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webView);
        assertEquals("file:///android_asset/www/privacy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset proves the page the dialog loads exists in the package.
        activity.getAssets().open("www/privacy.html").close();
        // Agreeing dismisses the dialog and stores privacy version 1.
        dialog.findViewById(R.id.btn_ty).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, PreferenceUtils.getInt(activity, "yszc_ver"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lin_app_tj).getVisibility());

        // Resetting the shadow's dialog record means a null below proves the second start showed
        // no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
