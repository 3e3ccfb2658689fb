/*
 * Tests the phone verification screen. open() starts the stub server and builds the screen with a
 * types extra. verify() taps next, waits for either a new toast or a started activity, and returns
 * that activity's intent or null. The tests check that bad input is refused before any request,
 * that under types 1 a new number leads to registration and is then refused, and that types 0 goes
 * on only for a number StubServer knows.
 */
package com.fenvaren.module.me.userCenter.verificationMobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drabedex.testsupport.TestSupport;
import com.fenvaren.module.me.R;
import com.fenvaren.module.me.userCenter.registerUpdatePwd.RegisterUpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VerificationMobileActivityTest {

    private VerificationMobileActivity open(int types, String number) {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationMobileActivity.class)
                .putExtra("types", types);
        VerificationMobileActivity a = Robolectric.buildActivity(VerificationMobileActivity.class, intent).setup().get();
        a.phoneEdit.setText(number);
        return a;
    }

    /** The started screen's intent, or null when a toast came instead. */
    private Intent verify(int types, String number) {
        final VerificationMobileActivity a = open(types, number);
        // Counting toasts before the tap lets the wait tell a new toast from one left by an
        // earlier call in the same test.
        final int toasts = ShadowToast.shownToastCount();
        a.nextButton.performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts || shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        // The wait only peeks, leaving the intent in place, so it can be taken here; null means
        // only a toast came.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void invalidNumberRefusedBeforeAnyRequest() {
        VerificationMobileActivity a = open(1, "");
        // Any presenter call now fails the test, which proves both refusals below happen before a
        // request would be sent.
        a.presenter = new VerificationMobileContract.VerificationMobilePresenter() {
            @Override
            public void verifyMobile(String mobile) {
                fail("request sent for " + mobile);
            }
        };
        a.nextButton.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        a.phoneEdit.setText("2380000000");
        a.nextButton.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void types1NewNumberRegistersThenIsRefused() {
        // Appends eight digits from the nanosecond clock to 139; for example, nanoTime
        // 1234567890123 gives 13967890123. A new run then most likely uses a number StubServer has
        // not stored, since it keeps added users in memory for the whole JVM.
        String fresh = String.format("139%08d", System.nanoTime() % 100000000L);
        Intent next = verify(1, fresh);
        assertEquals(RegisterUpdatePwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fresh, next.getStringExtra("phoneNums"));
        final Activity r = Robolectric.buildActivity(RegisterUpdatePwdActivity.class, next).setup().get();
        ((EditText) r.findViewById(R.id.et_password)).setText("654321");
        r.findViewById(R.id.tv_btn_submit).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return r.isFinishing();
            }
        });
        // Registration added the number to StubServer's users, so /mobile/verify now answers
        // status 1 with msg "registered", and the test expects that msg as the toast.
        assertNull(verify(1, fresh));
        assertEquals("registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void types0RegisteredNumberGoesOnUnknownOneIsRefused() {
        // A known number moves on with types 0 kept in the started intent; an unknown one gets
        // status 0 from StubServer and is expected to end in a toast.
        assertEquals(0, verify(0, "13800000000").getIntExtra("types", -1));
        assertNull(verify(0, "13700000001"));
        assertEquals("失败,该手机号码不存在!", ShadowToast.getTextOfLatestToast());
    }
}
