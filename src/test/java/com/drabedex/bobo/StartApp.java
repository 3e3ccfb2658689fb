/*
 * Runs the app start under Robolectric against the stub server. It opens the splash, advances the
 * main looper three seconds, and builds whatever activity the splash started from that intent.
 * After waiting until the song grid has items, it lays the window out at 1280x720 and prints the
 * visible texts and song counts, then the contents of any dialog showing. The test asserts
 * nothing; its printed output is the result.
 */
package com.drabedex.bobo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.bobo.module.main.R;
import com.drabedex.bobo.module.main.ui.SplashActivity;
import com.drabedex.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start command (README): the stub server, the splash, then what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be up before the splash is created, because the app's requests go to it.
        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock runs tasks the splash posted with delays of up to three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This is null if the splash started nothing, and next.getComponent() would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The activity is built from the splash's intent, so it receives that intent's extras.
        final Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The grid is filled asynchronously from the server's reply, so the printout waits until
        // it has items.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = home.findViewById(R.id.recyclerView);
                return grid.getAdapter().getItemCount() > 0;
            }
        });
        View root = home.getWindow().getDecorView();
        // Measuring and laying out with exact specs gives the window a definite 1280x720 size
        // before it is printed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        System.out.println("== Screen after the splash: " + home.getClass().getName());
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is printed only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog over it:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            // Only the item count is printed for the grid; its child views are still walked below.
            System.out.println(indent + "song grid, " + ((RecyclerView) view).getAdapter().getItemCount() + " songs:");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
