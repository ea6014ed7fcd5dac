/*
 * Robolectric tests that drive the splash screen, the menu and every market screen on the
 * simulated main looper. Time is moved on by hand through idle, so the splash delay and the stub
 * database's once-a-second re-read are checked without real waiting. MARKETS ties each menu title
 * to its screen and its database key. The database test writes the file named by firebase.database
 * in rounds, and expects every screen to show the latest round until that screen is destroyed.
 */
package com.zenvilia.matkaotcfreesatta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    // The markets in menu order: title, screen, database key.
    private static final Object[][] MARKETS = {
            {"KALYAN", Kalyan.class, "kalyan"},
            {"KALYAN NIGHT", KalyanNight.class, "kalyan night"},
            {"MAIN RATAN", MainRatan.class, "main ratan"},
            {"MILAN DAY", MilanDay.class, "milan day"},
            {"MILAN NIGHT", MilanNight.class, "milan night"},
            {"RAJDHANI DAY", RajDay.class, "raj day"},
            {"RAJDHANI NIGHT", RajNight.class, "raj night"},
            {"TIME BAZAR", TimeBazar.class, "time bazar"},
    };

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due by then;
     * this is how the splash delay and the database polls fire.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the oldest start intent not yet taken, so each call moves on to the next one; with
     * nothing started, getNextStartedActivity gives null and this throws.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensTheMenuAfterThreeSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 2900 ms nothing has started yet; the next 100 ms reach 3000, where the menu must
        // start and the splash must be finishing.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content frame holds the inflated layout, and the children of its root are taken to
        // be exactly the buttons, in MARKETS order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MARKETS.length, buttons.getChildCount());
        for (int i = 0; i < MARKETS.length; i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            assertEquals(MARKETS[i][0], button.getText().toString());
            // Each click queues one intent and started consumes it, so every button is checked
            // against its own intent.
            button.performClick();
            assertEquals(((Class<?>) MARKETS[i][1]).getName(), started(menu));
        }
    }

    @Test
    public void upReturnsToTheMenu() {
        Kalyan screen = Robolectric.buildActivity(Kalyan.class).setup().get();
        // Robolectric has no task stack: the Up arrow is handled, and leads to the manifest's parent.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
    }

    /**
     * Writes every market as key, then key again, then date, otc and jodi. Each value is tagged
     * with its key and round, for example "kalyan otc 2", so a screen that shows another market's
     * node or an old round fails the check.
     */
    private static void write(File file, String round) throws Exception {
        JSONObject database = new JSONObject();
        for (Object[] market : MARKETS) {
            String key = (String) market[2];
            database.put(key, new JSONObject().put(key, new JSONObject().put("date", key + " date " + round)
                    .put("otc", key + " otc " + round).put("jodi", key + " jodi " + round)));
        }
        Files.write(file.toPath(), database.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void assertShow(ActivityController<?>[] screens, String round) {
        for (int i = 0; i < MARKETS.length; i++) {
            AppCompatActivity screen = (AppCompatActivity) screens[i].get();
            String key = (String) MARKETS[i][2];
            assertEquals(MARKETS[i][0], screen.getSupportActionBar().getTitle());
            assertEquals(key + " date " + round, ((TextView) screen.findViewById(R.id.a)).getText().toString());
            assertEquals(key + " otc " + round, ((TextView) screen.findViewById(R.id.b)).getText().toString());
            assertEquals(key + " jodi " + round, ((TextView) screen.findViewById(R.id.c)).getText().toString());
        }
    }

    @Test
    public void eachScreenShowsItsOwnNodeAndItsChanges() throws Exception {
        File database = File.createTempFile("database", ".json");
        // Points the stub database at the temp file; it must be set before the first poll runs,
        // since the stub reads this property on every read.
        System.setProperty("firebase.database", database.getPath());
        try {
            write(database, "1");
            ActivityController<?>[] screens = new ActivityController<?>[MARKETS.length];
            for (int i = 0; i < MARKETS.length; i++) {
                screens[i] = Robolectric.buildActivity((Class<? extends Activity>) MARKETS[i][1]).setup();
            }
            // Runs the first read that each listener posted during setup, which delivers round 1.
            idle(0);
            assertShow(screens, "1");
            write(database, "2");
            // One second reaches every screen's next re-read, which finds round 2.
            idle(1000);
            assertShow(screens, "2");
            // A closed screen stops listening.
            for (ActivityController<?> screen : screens) {
                screen.destroy();
            }
            // With the screens destroyed, round 3 is written and another second passes, yet the
            // views must still hold round 2, so no poll may still be running.
            write(database, "3");
            idle(1000);
            assertShow(screens, "2");
        } finally {
            // Clears the property so later tests fall back to the default database file.
            System.clearProperty("firebase.database");
            database.delete();
        }
    }
}
