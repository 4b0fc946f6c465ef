/*
 * Shows a random selection of messages from the local database as a scrolling list and lets the
 * user open one in SMSViweActivity. initUIControls builds the banner, the reusable interstitial
 * request and the list, and it runs from both onCreate and onResume, so the rows are fetched again
 * on every return. getMessages reads rows through MessagesAdapter into the static Global.smslist.
 * ListAdapter draws that list and the click handler indexes the same list. Nearly every user
 * action, and back, restart and item clicks, ends in loadAds, which shows a ready interstitial and
 * requests the next one.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class RandomActivity extends Activity {
	ListView random_list;
	ImageView moreapp, rateus, share;
	MessagesAdapter adp;
	InterstitialAd interstitialAds;
	AdRequest interstitialRequest;
	AdView mAdView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why these two calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_rendom);

		// The database adapter must exist before initUIControls, because initUIControls calls
		// getMessages, which opens and closes it.
		adp = new MessagesAdapter(this);
		
		initUIControls();
		
		random_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(RandomActivity.this,
						SMSViweActivity.class);
				// Indexing Global.smslist by the clicked position is valid because the ListAdapter
				// was given this same list object in initUIControls.
				i.putExtra("sms", Global.smslist.get(position).getSms());
				// The "position" extra holds the row's _ID value, not the list index;
				// SMSViweActivity displays it and parses it when adding a favourite.
				i.putExtra("position", Global.smslist.get(position).getId());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				loadAds();
			}

		});
	}

	/**
	 * This runs once from onCreate and again from onResume, so on first launch the list is built
	 * twice; only the ad setup is guarded against repetition.
	 */
	public void initUIControls() {
		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.cycle);
		
		random_list=(ListView)findViewById(R.id.randomlist);
		
		// mAdView stays null only until the first run, so the banner view and the interstitial are
		// each created once per activity instance.
		if (mAdView == null) {
			mAdView = new AdView(this);
			mAdView.setAdUnitId(Global.banner);
			mAdView.setAdSize(AdSize.BANNER);
        
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            layout.addView(mAdView, params);
		
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			interstitialAds = new InterstitialAd(this);
			interstitialAds.setAdUnitId(Global.inter);
			// This request is built once and reused by every later loadAds call.
			interstitialRequest = new AdRequest.Builder().build();
		}

		
		// This replaces the shared static list on each run, so item clicks always use the most
		// recent query result.
		Global.smslist = getMessages();
		

		random_list.setAdapter(new ListAdapter(this, Global.smslist));
		
		share = (ImageView) findViewById(R.id.share);
		share.startAnimation(shake);
		
		rateus = (ImageView) findViewById(R.id.rateus);
		rateus.startAnimation(shake);
		
		moreapp = (ImageView) findViewById(R.id.moreapp);
		moreapp.startAnimation(shake);

		share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent s = new Intent(android.content.Intent.ACTION_SEND);
				s.setType("text/plain");
				// The shared text is a dash, the app name, a newline, and a Play Store link built
				// from this app's package name.
				s.putExtra(
						Intent.EXTRA_TEXT,
						"-"
								+ getApplicationContext().getResources()
										.getString(R.string.app_name) + "\n"
								+ "(https://play.google.com/store/apps/details?id="
								+ getPackageName() + ")");
				startActivity(Intent.createChooser(
						s,
						getApplicationContext().getResources().getString(
								R.string.app_name)));
				loadAds();
			}
		});

		rateus.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// If no app can handle the market: URI, the exception is caught and a toast is
				// shown, and loadAds still runs afterwards.
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							RandomActivity.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}
				loadAds();
			}

		});

		moreapp.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Uri uri = Uri.parse("market://search?q=pub:" + Global.moreapp);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							RandomActivity.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}
				loadAds();
			}

		});
	}

	/**
	 * Copies every cursor row into a Message, keeping the order returned by randomSms.
	 * Global.randomCategory must be set before this runs.
	 */
	public ArrayList<Message> getMessages() {
		ArrayList<Message> objlist_msg = new ArrayList<Message>();

		Message obj = null;
		adp.open();
		Cursor c = adp.randomSms(Global.randomCategory);
		// With an empty result, getCount is 0, so the loop is skipped and an empty list is
		// returned.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			obj = new Message();

			// Both columns are read as strings, so the _ID value reaches Message.setId as text.
			String sms = c.getString(c.getColumnIndex("sms"));
			String id = c.getString(c.getColumnIndex("_ID"));

			obj.setSms(sms);
			obj.setId(id);
			objlist_msg.add(obj);

			c.moveToNext();
		}
		// The cursor and the adapter are closed before returning, so each call opens its own
		// database session.
		c.close();
		adp.close();

		return objlist_msg;

	}
	
	public class ListAdapter extends BaseAdapter{

		private Context context;
		private ArrayList<Message> objlist;

		public ListAdapter(Context context,ArrayList<Message> objlist){

			this.context = context;
			this.objlist=objlist;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row view is inflated on every call and convertView is ignored; the lint
			// annotation above silences the warning about this.
			View view = inflater.inflate(R.layout.list_item, null);

			TextView number = (TextView) view.findViewById(R.id.number1);
			TextView txt = (TextView) view.findViewById(R.id.text1);
			// Stored text uses a literal backslash followed by n as the line break. For example,
			// the stored text "Hi\nyou" is shown as two lines, "Hi" and "you".
			String sms = objlist.get(position).getSms().toString()
                    .replace("\\n", "\n");
			txt.setText(sms);
			number.setText(String.valueOf(objlist.get(position).getId()));


			return view;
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

	}
	
	
/**
 * An interstitial is shown only if a previous request has already finished loading. A new load
 * then starts, so the first call never shows an ad.
 */
public void loadAds(){
	if (interstitialAds.isLoaded()) {
		interstitialAds.show();
	}
	interstitialAds.loadAd(interstitialRequest);

}
public void onBackPressed() {
	// super.onBackPressed finishes the activity first, and the interstitial request follows.
	super.onBackPressed();
	loadAds();
}

@Override
protected void onRestart() {
	loadAds();
	super.onRestart();
}

@Override
protected void onResume() {
	// Rebuilding the controls here re-queries the database each time the activity returns to the
	// foreground.
	initUIControls();
	
	super.onResume();
}
}
