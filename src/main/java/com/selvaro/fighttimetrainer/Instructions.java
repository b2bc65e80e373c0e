/*
 * Shows the instructions layout and hosts the same navigation drawer as the other screens. The
 * drawer labels come from menu_list; a tap closes the drawer, marks the row and calls selectItem,
 * which starts the matching screen and finishes this one. Back does the same as choosing the first
 * entry.
 */
package com.selvaro.fighttimetrainer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Instructions extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    ActionBarDrawerToggle mActionBarDrawerToggle;
    public String[] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        // Loaded before the drawer adapter below, which needs the labels.
        values = getResources().getStringArray(R.array.menu_list);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        mDrawerList.setAdapter(new ArrayAdapter<>(this, R.layout.drawer_list_items,
                values));
        // init listening
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_Instructions());
        //custom hamburger icon
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, myToolbar, R.string.drawer_open, R.string.drawer_close);
        // As a drawer listener the toggle animates the hamburger icon while the drawer opens and
        // closes.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the activity's own restore makes the toggle icon match whether the drawer
        // is open.
        mActionBarDrawerToggle.syncState();
    }

    private class DrawerItemClickListener_Instructions implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The drawer is closed before the chosen screen replaces this one.
            mDrawerLayout.closeDrawer(mDrawerList);
            mDrawerList.setItemChecked(position, true);
            selectItem(position);
        }
    }

    /**
     * Maps a drawer row index to a screen in menu_list order; each handled case finishes this
     * activity after starting its target, and any index above 7 does nothing.
     */
    private void selectItem(int position) {

        switch (position) {
            case 0: {
                Intent intentMain = new Intent(this, MainActivity.class);
                // Only this case sets SINGLE_TOP, which reuses an existing MainActivity rather
                // than creating one, but only when it is already on top of the stack.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentMain);
                finish();
                break;
            }
            case 1: {
                Intent intentRound = new Intent(this, EditRoundSettings.class);
                startActivity(intentRound);
                finish();
                break;
            }
            case 2: {
                Intent intentSettings = new Intent(this, EditTimerSettings.class);
                startActivity(intentSettings);
                finish();
                break;
            }
            case 3: {
                Intent intentEditWorkout = new Intent(this, EditWorkout.class);
                startActivity(intentEditWorkout);
                finish();
                break;
            }
            case 4: {
                Intent intentStatistics = new Intent(this, Statistics.class);
                startActivity(intentStatistics);
                finish();
                break;
            }
            case 5: {
                // Opens a fresh instance of this same screen and finishes the current one.
                Intent intentInstructions = new Intent(this, Instructions.class);
                startActivity(intentInstructions);
                finish();
                break;
            }
            case 6: {
                // Hands a plain-text message to whatever app the user picks in the system chooser.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Check out FightTime Trainer.  Randomly generated heavy bag workouts. http://bit.ly/2pQoJsB");
                startActivity(Intent.createChooser(share, "FightTime Trainer"));
                finish();
                break;
            }
            case 7: {
                Intent intentRateApp = new Intent(this, RateApp.class);
                startActivity(intentRateApp);
                finish();
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back goes to the main screen through the drawer's first entry.
        selectItem(0);
    }
}
