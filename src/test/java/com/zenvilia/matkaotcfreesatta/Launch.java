/*
 * Runs the app headlessly as one JUnit test. It builds Splash from a launcher intent, lets its
 * 3-second delay pass, then builds the screen Splash started, printing each screen's texts. With
 * the market property set, it clicks the button whose text matches exactly and shows the screen
 * that opens. The watch property then repeats a sleep-and-idle step once a second, reprinting the
 * texts whenever they change.
 */
package com.zenvilia.matkaotcfreesatta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The start: Robolectric is the host, so this does a phone's part. Run with
 * `mvn -q test -Dtest=Launch`; -Dmarket="MILAN DAY" taps that menu button, -Dwatch=N keeps the
 * screen it opens up N seconds, printing its values again whenever they change.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Activity activity = show(new Intent(Intent.ACTION_MAIN).setClassName(
                "com.zenvilia.matkaotcfreesatta", Splash.class.getName()));
        idle(3000);
        // Robolectric only records started activities, so show builds the one Splash asked for
        // from its intent.
        activity = show(shadowOf(activity).getNextStartedActivity());
        String market = System.getProperty("market");
        if (market == null) {
            return;
        }
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText matches any text that contains market, ignoring case, so "KALYAN" also
        // finds "KALYAN NIGHT"; the equals check below clicks only the exact title.
        activity.getWindow().getDecorView().findViewsWithText(buttons, market, View.FIND_VIEWS_WITH_TEXT);
        for (View button : buttons) {
            if (((TextView) button).getText().toString().equals(market)) {
                button.performClick();
            }
        }
        // If no button matched, nothing was started and this throws.
        activity = show(shadowOf(activity).getNextStartedActivity());
        String shown = texts(activity.getWindow().getDecorView());
        // watch counts seconds and defaults to 0, so without it the loop never runs. Thread.sleep
        // lets wall-clock time reach end, while idle moves the looper's clock on so the database
        // polls fire.
        for (long end = System.currentTimeMillis() + 1000 * Long.getLong("watch", 0); System.currentTimeMillis() < end; ) {
            Thread.sleep(1000);
            idle(1000);
            String now = texts(activity.getWindow().getDecorView());
            if (!now.equals(shown)) {
                shown = now;
                System.out.println(shown);
            }
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        System.out.println("== " + screen.getSimpleName());
        System.out.println(texts(activity.getWindow().getDecorView()));
        return activity;
    }

    /**
     * Walks the tree depth-first and puts each TextView's text on its own line. A TextView's
     * children are not visited, and any other leaf adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
