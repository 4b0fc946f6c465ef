/*
 * Shows a full-screen launcher screen, makes sure the database is set up, and wires three buttons
 * so that each starts one screen.
 */
package com.welnezo.Sorry.SMS.Collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The launcher: puts the bundled database in place and leads to the categories, the random
 * messages and the favourites.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Runs before any button can be tapped, so every screen reached from here finds the
        // database file present.
        new MessagesAdapter(this).createDatabase();
        startOnClick(R.id.categories, CategoryActivity.class);
        startOnClick(R.id.random, RandomActivity.class);
        startOnClick(R.id.favourites, FavouriteActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; each tap starts a new instance of
     * that screen with no extras.
     */
    private void startOnClick(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
