/*
 * Shows the rate-the-app screen with the navigation drawer. onCreate fills the drawer from the
 * menu_list labels and ties a toolbar toggle to it. A tapped row closes the drawer and passes its
 * position to selectItem, which opens the matching screen and finishes this one. The rate button
 * stores a rated flag in workoutSettings and then opens the app's store listing, and Back is
 * routed to the first drawer entry.
 */
package com.selvaro.fighttimetrainer;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class RateApp extends AppCompatActivity {

    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mActionBarDrawerToggle;

    /**
     * Drawer labels; their order must match the case numbers in selectItem, or a row opens the
     * wrong screen.
     */
    public String[] values;

    /**
     * Same file name the other settings screens here use, so the rated flag sits beside the
     * workout settings.
     */
    public static final String WORKOUTSETTINGS = "workoutSettings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);

        values = getResources().getStringArray(R.array.menu_list);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The list gets an ArrayAdapter given only a layout, which needs drawer_list_items to be a
        // single TextView that receives each label.
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Set the adapter for the list view
        mDrawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_items,values));
        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_RateApp());

        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, myToolbar, R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as a drawer listener keeps the toolbar icon in step as the drawer
        // opens and closes.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mActionBarDrawerToggle.syncState();
    }

    /**
     * Inner, non-static class, so it can reach the activity's drawer fields and selectItem.
     */
    private class DrawerItemClickListener_RateApp implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            mDrawerLayout.closeDrawer(mDrawerList);

            mDrawerList.setItemChecked(position, true);

            selectItem(position);

        }
    }

    /**
     * Positions 0 to 7 each start one screen and finish this one, so it is not left on the back
     * stack; any other position does nothing, and position 7 starts a fresh RateApp in place of
     * this one.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                Intent intentMain = new Intent(this,MainActivity.class);
                startActivity(intentMain);
                this.finish();
                break;
            case 1:
                Intent intentRound = new Intent(this,EditRoundSettings.class);
                startActivity(intentRound);
                this.finish();
                break;
            case 2:
                Intent intentSettings = new Intent(this,EditTimerSettings.class);
                startActivity(intentSettings);
                this.finish();
                break;
            case 3:
                Intent intentEditWorkout = new Intent(this,EditWorkout.class);
                startActivity(intentEditWorkout);
                this.finish();
                break;
            case 4:
                Intent intentStatistics = new Intent(this,Statistics.class);
                startActivity(intentStatistics);
                this.finish();
                break;
            case 5:
                Intent intentInstructions = new Intent(this,Instructions.class);
                startActivity(intentInstructions);
                this.finish();
                break;
            case 6:
                Intent intentShareApp = new Intent(this,ShareApp.class);
                startActivity(intentShareApp);
                this.finish();
                break;
            case 7:
                Intent intentRateApp = new Intent(this,RateApp.class);
                startActivity(intentRateApp);
                this.finish();
                break;
        }
    }

    public void btnRateOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // remember that the user has rated the app
        editor.putBoolean("rated", true);
        // commit writes synchronously, so the flag is saved before the store page takes focus; it
        // is set on the tap itself, whether or not a rating follows.
        editor.commit();

        String storeUrl = "https://play.google.com/store/apps/details?id=com.selvaro.fighttimetrainer&hl=en";

        Uri uri = Uri.parse(storeUrl);

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onBackPressed(){
        // Back opens MainActivity through drawer position 0 and finishes this screen, instead of
        // returning to whatever was below it.
        selectItem(0);
    }
}
