/*
 * Lists messages whose fav column is "1", showing each text with its row id, and opens the tapped
 * message in SMSViweActivity. onCreate creates the adapter and calls initUIControls. That method
 * adds the ads on its first run and, on that run and every onResume, rebuilds the adapter,
 * requeries favourites into Global.smslist and binds that list. Taps read Global.smslist by
 * position, so the list last stored there must be this screen's. Every user action and restart
 * also goes through loadAds.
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

public class FavouriteActivity extends Activity {
    MessagesAdapter adp;
    ListView fav_list;
    ImageView share, rateus, moreapp;
    AdRequest interstitialRequest;
    InterstitialAd interstitialAds;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favrouit);
        // The adapter must exist before the first initUIControls call, which then replaces it with
        // a new one anyway.
        adp = new MessagesAdapter(this);
        initUIControls();
        fav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(FavouriteActivity.this,
                        SMSViweActivity.class);
                // Sends the message text and its database _ID; the id travels under the "position"
                // key and is not a list index.
                i.putExtra("sms", Global.smslist.get(position).getSms());
                i.putExtra("position", Global.smslist.get(position).getId());
                // If an SMSViweActivity already exists in the task, it is brought to the front and
                // the activities above it are cleared.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                loadAds();
            }
        });
    }

    /**
     * Same setup as in the category screen, run from onCreate and onResume. The first run adds the
     * banner, and each run requeries favourites, so fav changes made elsewhere show on return.
     */
    public void initUIControls() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.cycle);
        fav_list = (ListView) findViewById(R.id.favlist);
        // onCreate and onResume both run this method on start, and this guard ensures the banner
        // and interstitial are made only once.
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
            interstitialRequest = new AdRequest.Builder().build();
        }
        // A fresh adapter is made on each run; getMessages opens and closes it, so no database
        // handle outlives that call.
        adp = new MessagesAdapter(FavouriteActivity.this);
        // This replaces the category list that the other screen may have stored in the shared
        // field.
        Global.smslist = getMessages();
        fav_list.setAdapter(new ListAdapter(FavouriteActivity.this, Global.smslist));
        share = (ImageView) findViewById(R.id.share);
        share.startAnimation(shake);
        rateus = (ImageView) findViewById(R.id.rateus);
        rateus.startAnimation(shake);
        moreapp = (ImageView) findViewById(R.id.moreapp);
        moreapp.startAnimation(shake);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent s = new Intent(Intent.ACTION_SEND);
                s.setType("text/plain");
                // The share text has the same format as the category screen: "-", the app name, a
                // newline, then the store link in parentheses.
                s.putExtra(
                        Intent.EXTRA_TEXT,
                        "-"
                                + getApplicationContext().getResources()
                                .getString(R.string.app_name)
                                + "\n(https://play.google.com/store/apps/details?id="
                                + getPackageName() + ")");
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
                // ActivityNotFoundException here means no app handles market URIs; a toast is
                // shown and the ad call still runs.
                Uri uri = Uri
                        .parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FavouriteActivity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
                loadAds();
            }
        });
        moreapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://search?q=pub:"
                        + Global.moreapp);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FavouriteActivity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
                loadAds();
            }
        });

    }
    /**
     * Collects the favourites as Message objects holding text and id. The finally block closes the
     * database, and the cursor if the query returned one, even when a column lookup throws. Zero
     * rows give an empty list because the loop is bounded by getCount.
     */
    public ArrayList<com.welnezo.Sorry.SMS.Collection.Message> getMessages() {
        ArrayList<com.welnezo.Sorry.SMS.Collection.Message> objlist_msg = new ArrayList<com.welnezo.Sorry.SMS.Collection.Message>();
        adp.open();
        // The cursor starts as null so the finally block can tell whether the query produced one.
        Cursor c = null;
        try {
            // messages marked as favourite
            c = adp.favSms("1");
            Log.d("getCount", c.getCount() + "");
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                com.welnezo.Sorry.SMS.Collection.Message obj = new com.welnezo.Sorry.SMS.Collection.Message();
                String sms = c
                        .getString(c.getColumnIndex(MessagesAdapter.sms));
                // The id is read as a string, because Message keeps every field as text.
                String id = c.getString(c
                        .getColumnIndex(MessagesAdapter._ID));
                obj.setSms(sms);
                obj.setId(id);
                objlist_msg.add(obj);
                c.moveToNext();
            }

        } finally {
            if (c != null) {
                c.close();
            }
            adp.close();
        }

        return objlist_msg;
    }
    /**
     * Follows the same ad rule as the category screen: show a loaded interstitial, then start
     * loading another, so the first call only starts a load.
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
        loadAds();
    }

    @Override
    protected void onRestart() {
        // This runs before onResume rebuilds the list.
        loadAds();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // The setup runs before the superclass onResume call.
        initUIControls();
        super.onResume();
    }

    /**
     * Adapter over the favourites; getItem and getItemId return no data, so lookups go through
     * Global.smslist by position.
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
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new list_item row is inflated on each call, and convertView is not reused.
            View view = li.inflate(R.layout.list_item, null);
            TextView number = (TextView) view.findViewById(R.id.number1);
            TextView txt = (TextView) view.findViewById(R.id.text1);
            // stored texts keep line breaks as literal "\n"
            String sms = objlist.get(position).getSms().toString()
                    .replace("\\n", "\n");
            txt.setText(sms);
            // Shows the database _ID, e.g. "37", not the row's place in the list.
            number.setText(objlist.get(position).getId());
            return view;
        }
    }
}
