/*
 * Tests the screen that trades points for ad-free days. Each test saves a user with a chosen point
 * balance, builds the screen, types a day count and taps OK. The first test expects the stub
 * server to deduct points and extend vip_time, and the result dialog to show the new date. The
 * second expects an answer arriving after cancel and destroy to show nothing. The third expects
 * local refusals and a finish when no user is logged in.
 */
package com.drabedex.module.me.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.common.utils.DateUtils;
import com.drabedex.module.common.utils.UserUtils;
import com.drabedex.module.me.R;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdvActivityTest {

    /**
     * Saves the user before setup so the screen sees it when created; the point string is the
     * balance every check starts from.
     */
    private ActivityController<RemoveAdvActivity> open(String point) {
        UserEntity user = new UserEntity();
        user.setUid(1);
        user.setPassword("123456");
        user.setPoint(point);
        user.save();
        return Robolectric.buildActivity(RemoveAdvActivity.class).setup();
    }

    private void submit(RemoveAdvActivity activity, String days) {
        ((TextView) activity.findViewById(R.id.phone_number_et)).setText(days);
        activity.findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void spendsPointsForDaysWithoutAds() {
        TestSupport.startServer();
        RemoveAdvActivity activity = open("100000").get();
        submit(activity, "1");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && !"100000".equals(UserUtils.getUser().getPoint());
            }
        });
        UserEntity user = UserUtils.getUser();
        // StubServer adds day * 86400000 ms to the later of now and the old vip_time. One day
        // therefore lands past now + 23 h, and the spare hour covers the time since the request.
        assertTrue(user.getVip_time() > System.currentTimeMillis() + 23 * 3600 * 1000L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(DateUtils.format(user.getVip_time()), ((TextView) dialog.findViewById(R.id.tv_pay_good)).getText().toString());
    }

    @Test
    public void resultAfterLeavingIsDropped() {
        TestSupport.startServer();
        ActivityController<RemoveAdvActivity> c = open("100000");
        submit(c.get(), "1");
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is cancelled and the screen destroyed before the answer is handled.
        // After waitForRequests drains the pool and the looper, the latest dialog must still be
        // the loading one, which shows no result dialog appeared.
        loading.cancel();
        c.destroy();
        TestSupport.waitForRequests();
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusesBadDaysAndTooFewPoints() {
        RemoveAdvActivity activity = open("1500").get();
        submit(activity, "");
        assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());
        // No server is started in this test, so both toasts come from checks made before any
        // request; 1500 points must be too few for two days.
        submit(activity, "2");
        assertEquals("积分不够", ShadowToast.getTextOfLatestToast());
        UserUtils.logout();
        assertTrue(Robolectric.buildActivity(RemoveAdvActivity.class).setup().get().isFinishing());
    }
}
