/*
 * Builds the menu from activity_main and wires each button so a tap starts its market screen.
 * setContentView must run before the open calls, because open looks the buttons up by id in that
 * layout.
 */
package com.zenvilia.matkaotcfreesatta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main menu: one button per market, each opening that market's result screen.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        open(R.id.kalyan, Kalyan.class);
        open(R.id.kalyan_night, KalyanNight.class);
        open(R.id.main_ratan, MainRatan.class);
        open(R.id.milan_day, MilanDay.class);
        open(R.id.milan_night, MilanNight.class);
        open(R.id.raj_day, RajDay.class);
        open(R.id.raj_night, RajNight.class);
        open(R.id.time_bazar, TimeBazar.class);
    }

    /**
     * If the layout has no view with buttonId, findViewById returns null and this line throws.
     * screen is final so that the anonymous listener can capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
