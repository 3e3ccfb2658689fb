package com.drabedex.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.drabedex.module.common.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void privacyDialogShowsUntilAgreedAndBannerRowIsOff() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webView);
        assertEquals("file:///android_asset/www/privacy.html", shadowOf(page).getLastLoadedUrl());
        activity.getAssets().open("www/privacy.html").close();
        dialog.findViewById(R.id.btn_ty).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, PreferenceUtils.getInt(activity, "yszc_ver"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lin_app_tj).getVisibility());

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
