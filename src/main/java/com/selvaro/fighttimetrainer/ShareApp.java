/*
 * Shows the share screen: a toolbar with a navigation drawer whose entries come from a
 * string-array resource, plus a button handler that opens a tweet-composing web address through
 * the system. onCreate wires the drawer list, its click listener and the drawer toggle, and
 * onPostCreate then syncs the toggle. Each drawer choice and the Back key start another activity
 * and finish this one.
 */
package com.selvaro.fighttimetrainer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ShareApp extends AppCompatActivity {

    /**
     * Drawer labels shown by the adapter in array order, so each index must line up with a case in
     * selectItem.
     */
    public String[] values;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    ActionBarDrawerToggle mActionBarDrawerToggle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);

        values = getResources().getStringArray(R.array.menu_list);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);


        mDrawerList.setAdapter(new ArrayAdapter(
                this,
                R.layout.drawer_list_items,
                values));

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_ShareApp());

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mActionBarDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                myToolbar,
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        );

        // Registering the toggle as the drawer listener lets it animate the toolbar indicator as
        // the drawer slides; without it the icon would not follow the drawer's open state.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity's state is restored, so the toggle's indicator matches whether
        // the drawer came back open or closed.
        mActionBarDrawerToggle.syncState();
    }


    /**
     * Closes the drawer, marks the tapped row as checked, then navigates by the row's index.
     */
    private class DrawerItemClickListener_ShareApp implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDrawerLayout.closeDrawer(mDrawerList);

            // Highlight the selected item
            mDrawerList.setItemChecked(position, true);

            selectItem(position);
        }
    }
    /**
     * Maps a drawer index to a screen in the order of the menu array: 0 main, 1 round settings, 2
     * timer settings, 3 workout editor, 4 statistics, 5 instructions, 6 this share screen, 7
     * rating. Each case starts the target and calls finish, so this activity leaves the back
     * stack; index 6 starts a new copy of this screen. Any other index does nothing.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                Intent intentMain = new Intent(this, MainActivity.class);
                startActivity(intentMain);
                finish();
                break;
            case 1:
                Intent intentRound= new Intent(this, EditRoundSettings.class);
                startActivity(intentRound);
                finish();
                break;
            case 2:
                Intent intentSettings= new Intent(this, EditTimerSettings.class);
                startActivity(intentSettings);
                finish();
                break;
            case 3:
                Intent intentEditWorkout = new Intent(this, EditWorkout.class);
                startActivity(intentEditWorkout);
                finish();
                break;
            case 4:
                Intent intentStatistics = new Intent(this, Statistics.class);
                startActivity(intentStatistics);
                finish();
                break;
            case 5:
                Intent intentInstructions = new Intent(this, Instructions.class);
                startActivity(intentInstructions);
                finish();
                break;
            case 6:
                Intent intentShareApp= new Intent(this, ShareApp.class);
                startActivity(intentShareApp);
                finish();
                break;
            case 7:
                Intent intentRateApp = new Intent(this, RateApp.class);
                startActivity(intentRateApp);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Concatenates the text and the link into the query string of the tweet web address and hands
     * it to ACTION_VIEW, so the system picks a browser or an app that handles that address.
     */
    public void btnTweetOnClick(View v)
    {
        String TweetText = "Check out FightTime Trainer for Android.  Great app for heavy bag workouts!";
        String URL = "http://app-link.example/trainer";
        String Tweet_URL = "https://twitter.com/intent/tweet?text=" + TweetText + "&url=" + URL;
        Uri uri = Uri.parse(Tweet_URL);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    @Override
    public void onBackPressed()
    {
        // Back goes to the main screen through index 0 instead of the default pop, and selectItem
        // finishes this activity so it does not stay behind.
        selectItem(0);
    }

}
