/*
 * Tests three user-centre fragments, each hosted by host() in a bare FragmentActivity. The sleep
 * timer test expects a tapped row to be stored in preferences, toasted and marked. The settings
 * test expects the network icon to toggle, and a path chosen in SettingDownPathActivity to show
 * once the host resumes. The user info test runs against the stub server: it logs in, sets sex,
 * has a future birthday refused, uploads an avatar through simulated gallery and crop results, and
 * logs out.
 */
package com.drabedex.module.me.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.module.common.utils.PreferenceUtil;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.common.utils.UserUtils;
import com.drabedex.module.me.R;
import com.drabedex.module.me.main.SettingDownPathActivity;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SleepFragmentsTest {

    /**
     * setup() has already resumed the host, and commitNow adds the fragment synchronously, so
     * getView() is non-null when this returns. The controller is returned so tests can drive the
     * host's lifecycle later.
     */
    private ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c;
    }

    private static int icon(View root, int id) {
        // Compares icons by the drawable resource id Robolectric recorded when the image was set,
        // not by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void waitForToast(final String text) {
        // Polls because these toasts follow a network answer; each round of waitFor idles the main
        // looper so that answer can be delivered.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void sleepTimerMarksAndStoresChoice() {
        SleepTimerFragment fragment = new SleepTimerFragment();
        host(fragment);
        View root = fragment.getView();
        root.findViewById(R.id.fl_6s).performClick();
        assertEquals("5首", PreferenceUtil.getInstance().getString("SETTING_SLEEP_TIME"));
        assertEquals("你选择定时5首", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_uc_sleep_sel, icon(root, R.id.iv_6s));
    }

    @Test
    public void settingsToggleNetworkAndChooseDownloadPath() {
        SettingFragment fragment = new SettingFragment();
        ActivityController<FragmentActivity> c = host(fragment);
        View root = fragment.getView();
        root.findViewById(R.id.lin_net).performClick();
        assertEquals(R.drawable.icon_uc_net_open, icon(root, R.id.iv_net));
        assertEquals("V2.0", ((TextView) root.findViewById(R.id.tv_ver_setting)).getText().toString());
        root.findViewById(R.id.lin_download).performClick();
        // The activity built next receives the very intent the fragment started, so any extras it
        // set reach SettingDownPathActivity.
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        SettingDownPathActivity paths = Robolectric.buildActivity(SettingDownPathActivity.class, intent).setup().get();
        // Choosing item 1 is expected to store the path and close the list. The label is checked
        // only after the host pauses and resumes, which gives the fragment a chance to show the
        // new value.
        shadowOf((ListView) paths.findViewById(R.id.lv_down_path)).performItemClick(1);
        assertTrue(paths.isFinishing());
        c.pause().resume();
        assertEquals("SD卡", ((TextView) root.findViewById(R.id.tv_download_setting)).getText().toString());
    }

    @Test
    public void userInfoLogsInUpdatesAndLogsOut() throws Exception {
        TestSupport.startServer();
        UserInfoFragment fragment = new UserInfoFragment();
        FragmentActivity activity = host(fragment).get();
        View root = fragment.getView();
        root.findViewById(R.id.lin_nice).performClick();
        // Idling runs the pending child transaction, so the dialog fragment tagged LoginDialog is
        // attached and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        View login = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("LoginDialog")).getView();
        ((TextView) login.findViewById(R.id.et_login_mobile)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
        // StubServer's login finds the user by mobile, compares the password and returns the whole
        // user, password included; later update and head calls send uid and password from it.
        login.findViewById(R.id.tv_btn_login).performClick();
        waitForToast("登录成功...");
        assertEquals(R.drawable.btn_user_login_exit, icon(root, R.id.iv_btn_login));

        // StubServer's update copies only non-empty baby_nikename, baby_birth and baby_sex values,
        // then answers with the user.
        root.findViewById(R.id.iv_btn_boy).performClick();
        waitForToast("更新成功...");
        assertEquals(R.drawable.icon_sex_boy_sel, icon(root, R.id.iv_btn_boy));

        // a birthday in the future is refused and the picker stays open
        root.findViewById(R.id.lin_birth_d).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2999, 0, 1);
        picker.findViewById(R.id.date_picker_finish_text).performClick();
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());

        // avatar: gallery pick, crop, upload
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root.findViewById(R.id.user_head_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.head_1_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        String in = activity.getCacheDir() + "/in.png";
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(in));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + in)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request names its output with EXTRA_OUTPUT. Writing a PNG there before the OK
        // result does what a crop app would, so the fragment finds a file to upload.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // StubServer stores the uploaded bytes under the uid and sets avater to
                // /head/<uid>.png, made into a full URL. The suffix check therefore also expects
                // uid 1.
                return SpUtils.getInstance().getString("AVATER_UPDATE").length() > 0;
            }
        });
        assertTrue(UserUtils.getUser().getAvater().endsWith("/head/1.png"));

        root.findViewById(R.id.iv_btn_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserUtils.isLogin());
        assertEquals(R.drawable.btn_user_login, icon(root, R.id.iv_btn_login));
    }
}
