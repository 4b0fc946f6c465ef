/*
 * Lists each message category with its message count, opens that category's message list on tap,
 * and shows a banner and an interstitial ad. onCreate makes the database adapter, then
 * initUIControls builds the ads, fills Global.smslist from getMessages and binds that list to the
 * ListView. onResume repeats this setup, so counts are requeried on every return. The tap handler
 * reads the category out of Global.smslist by list position, so that shared list must be the one
 * this screen last bound. Every button, tap, back press and restart goes through loadAds.
 */
package com.welnezo.Sorry.SMS.Collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CategoryActivity extends Activity {
    MessagesAdapter adp;
    ListView catelist;
    ImageView share, rateus, moreapp;
    AdRequest interstitialRequest;
    InterstitialAd interstitialAds;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because a window feature
        // requested after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category);
        // The adapter must exist before initUIControls runs, since getMessages opens it to read
        // the categories.
        adp = new MessagesAdapter(CategoryActivity.this);
        initUIControls();
        // The listener is set once here, and initUIControls only swaps the list's adapter, so this
        // listener keeps working after each onResume requery.
        catelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent i = new Intent(CategoryActivity.this,
                        SMSListActivity.class);
                // Position indexes Global.smslist, the same list the ListView shows, so the fourth
                // row sends the fourth category's name under the "catagorymassage" key.
                i.putExtra("catagorymassage", Global.smslist.get(position)
                        .getCategory());
                // CLEAR_TOP finishes any activities above an existing SMSListActivity in the task
                // instead of stacking another one.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                loadAds();
            }
        });
    }

    /**
     * Builds the banner, the interstitial, the category list and the three shaking buttons. It
     * runs from both onCreate and onResume; the banner and the interstitial are made on the first
     * run only, and every run requeries the database.
     */
    public void initUIControls() {
        Animation shake = AnimationUtils.loadAnimation(
                CategoryActivity.this, R.anim.cycle);
        // On start, onCreate and then onResume both call this method, and this guard keeps a
        // second banner out of the layout. It also ensures interstitialAds exists before any
        // handler can call loadAds.
        if (mAdView == null) {
            mAdView = new AdView(this);
            mAdView.setAdUnitId(Global.banner);
            mAdView.setAdSize(AdSize.BANNER);
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(mAdView, params);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            interstitialAds = new InterstitialAd(this);
            interstitialAds.setAdUnitId(Global.inter);
            // interstitialRequest is built once here and reused by every loadAds call.
            interstitialRequest = new AdRequest.Builder().build();
        }
        catelist = (ListView) findViewById(R.id.catelist);
        // Each run overwrites the shared list, which also replaces whatever another screen stored
        // there.
        Global.smslist = getMessages();
        // Each run wraps the fresh list in a new ListAdapter rather than updating the old one.
        catelist.setAdapter(new ListAdapter(CategoryActivity.this,
                Global.smslist));
        share = (ImageView) findViewById(R.id.share);
        share.startAnimation(shake);
        rateus = (ImageView) findViewById(R.id.rateus);
        rateus.startAnimation(shake);
        moreapp = (ImageView) findViewById(R.id.moreapp);
        moreapp.startAnimation(shake);
        // The listeners are reassigned on every run, and each new one replaces the previous one.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent s = new Intent(Intent.ACTION_SEND);
                s.setType("text/plain");
                // The text is "-", the app name, a newline, then a store link built from the
                // package name, e.g. id=com.welnezo.Sorry.SMS.Collection.
                s.putExtra(
                        Intent.EXTRA_TEXT,
                        "-"
                                + getApplicationContext().getResources()
                                .getString(R.string.app_name)
                                + "\n(https://play.google.com/store/apps/details?id="
                                + getPackageName() + ")");
                // The chooser is titled with the app name and lets the user pick the app that
                // receives the text.
                startActivity(Intent.createChooser(
                        s,
                        getApplicationContext().getResources().getString(
                                R.string.app_name)));
                loadAds();
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A market URI needs an installed store app; without one, startActivity throws
                // ActivityNotFoundException, which is caught below to show a toast instead of
                // crashing.
                Uri uri = Uri
                        .parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CategoryActivity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
                loadAds();
            }
        });
        moreapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Searches the store by the publisher name held in Global.moreapp.
                Uri uri = Uri.parse("market://search?q=pub:"
                        + Global.moreapp);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CategoryActivity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
                loadAds();
            }
        });
    }

    /**
     * Builds one Message per category, holding its name and message count. It opens the adapter,
     * walks the grouped cursor, runs a second query per category to count that category's rows,
     * and then closes both cursors and the database.
     */
    public ArrayList<com.welnezo.Sorry.SMS.Collection.Message> getMessages() {
        ArrayList<com.welnezo.Sorry.SMS.Collection.Message> objlist_msg = new ArrayList<com.welnezo.Sorry.SMS.Collection.Message>();
        adp.open();
        Cursor c = adp.categoryList();
        // On an empty cursor moveToFirst returns false, but the loop is bounded by getCount, which
        // is zero, so no row is read and the list stays empty.
        c.moveToFirst();
        Log.d("Category", c.getCount() + "");
        for (int i = 0; i < c.getCount(); i++) {
            com.welnezo.Sorry.SMS.Collection.Message obj = new com.welnezo.Sorry.SMS.Collection.Message();
            String category = c.getString(c
                    .getColumnIndex(MessagesAdapter.category));
            // number of messages in this category
            Cursor countCursor = adp.getCount(category);
            countCursor.moveToFirst();
             // The count is kept as a string, e.g. "12", because Message stores it that way.
             String  count = String.valueOf(countCursor.getCount());
            countCursor.close();
            obj.setCategory(category);
            obj.setCount(count);
            objlist_msg.add(obj);
            c.moveToNext();
        }
        c.close();
        adp.close();
        return objlist_msg;
    }
    /**
     * Binds Message objects to rows that show the category name and count. getItem and getItemId
     * carry no data, so the click handler looks items up in Global.smslist by position.
     */
    public class ListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<com.welnezo.Sorry.SMS.Collection.Message> objlist;

        public ListAdapter(
                Context context,
                ArrayList<com.welnezo.Sorry.SMS.Collection.Message> objlist) {
            this.context = context;
            this.objlist = objlist;
        }

        @Override
        public int getCount() {
            return objlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; the lint warnings
            // for that and for the null parent are suppressed above.
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.cat_list_item, null);
            TextView number = (TextView) view.findViewById(R.id.number1);
            TextView txt = (TextView) view.findViewById(R.id.text1);
            txt.setText(objlist.get(position).getCategory().toString());
            number.setText(objlist.get(position).getCount() + "");
            return view;
        }

    }

    @Override
    protected void onResume() {
        // The setup reruns before the superclass call, so the counts reflect database changes made
        // in other screens.
        initUIControls();
        super.onResume();
    }

    /**
     * Shows an interstitial only if one has finished loading, then always requests the next one
     * with the shared request. The first call therefore only starts a load, and a later call shows
     * it; a call made while a load is still running shows nothing.
     */
    public void loadAds() {
        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
        }
        interstitialAds.loadAd(interstitialRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, which may already have started finishing this
        // activity.
        loadAds();
    }

    @Override
    protected void onRestart() {
        // onRestart runs before onResume, so the ad call happens before the list is rebuilt.
        loadAds();
        super.onRestart();
    }



}
