/*
 * Shows one message passed in through intent extras, with buttons to share it, copy it to the
 * clipboard or add it to favourites. MessagesAdapter is opened in onCreate and closed only in
 * onDestroy, so the favourite button can write through it at any time. The "position" extra is
 * shown as the number and parsed into the row number used by updateByRow. Each button, back and
 * restart call loadAds, which starts an interstitial load and shows one if it is ready.
 */
package com.welnezo.Sorry.SMS.Collection;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SMSViweActivity extends Activity {
 ImageView smscopy,smsshare,smsfav;
 String sms,position;
 TextView message,number;
 MessagesAdapter adp;
 InterstitialAd interstitialAds;
 AdRequest interstitialRequest;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.activity_smsviwe);
	
	final Animation shake = AnimationUtils.loadAnimation(this, R.anim.cycle);
	adp = new MessagesAdapter(this);
	// Kept open for the activity's whole life so the favourite button can update the database;
	// onDestroy closes it.
	adp.open();
	
	
	// This is created once in onCreate, so unlike the list activities it needs no null guard.
	AdView mAdView = new AdView(this);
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
	interstitialRequest = new AdRequest.Builder().build();

	
	smscopy=(ImageView)findViewById(R.id.smscopy);
	smscopy.startAnimation(shake);
	
	smsshare=(ImageView)findViewById(R.id.smsshare);
	smsshare.startAnimation(shake);
	
	smsfav=(ImageView)findViewById(R.id.smsfav);
	smsfav.startAnimation(shake);
	
	
	message=(TextView)findViewById(R.id.sms);
	number=(TextView)findViewById(R.id.number);
	// Both extras must be present as strings; sms has replace called on it directly below.
	sms=getIntent().getStringExtra("sms");
	position=getIntent().getStringExtra("position");
	
	// Turns a literal backslash followed by n into a real line break. For example, "Hi\nyou" is
	// shown as two lines.
	sms = sms.replace("\\n", "\n");
	message.setText(sms);
	number.setText(position);
	// ScrollingMovementMethod lets a message that is too long for the TextView scroll inside it.
	message.setMovementMethod(new ScrollingMovementMethod());
	
	smsshare.setOnClickListener(new OnClickListener() {
	@Override
		public void onClick(View v) {
			Intent s = new Intent(android.content.Intent.ACTION_SEND);
			s.setType("text/plain");
			// The shared text is the displayed message, then a dash and the app name, then the
			// store link for this package.
			s.putExtra(Intent.EXTRA_TEXT, message.getText().toString() + "\n"+ "-" + getApplicationContext().getResources().getString(R.string.app_name) + "\n"+ "(" + "https://play.google.com/store/apps/details?id=" + getPackageName() + ")");
			 
			startActivity(Intent.createChooser(s, getApplicationContext().getResources().getString(R.string.app_name)));
			loadAds();
		}
	});
	smsfav.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int myNum = 0;

	        try {
	            // A non-numeric position leaves myNum at 0, and that value is still passed to
	            // updateByRow.
	            myNum = Integer.parseInt(position);
	        } catch(NumberFormatException nfe) {
	           System.out.println("Could not parse " + nfe);
	        }
			adp.updateByRow(myNum, "1");
			Toast.makeText(SMSViweActivity.this,"Add Favourites Successfully",Toast.LENGTH_LONG).show();
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing FavouriteActivity in the task, when
			// there is one, by removing the activities above it.
			Intent i=new Intent(SMSViweActivity.this,FavouriteActivity.class);
		    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			loadAds();
		}
	});
	smscopy.setOnClickListener(new OnClickListener() {
		
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// The message is copied through the deprecated setText on
			// android.content.ClipboardManager, hence the annotation above.
			clipboard.setText(message.getText());
			Toast.makeText(SMSViweActivity.this, "Text Copy", Toast.LENGTH_SHORT).show();
			loadAds();
		}
	});
}
/**
 * Unlike the list activities, this starts a new load first and then shows the interstitial only if
 * isLoaded reports one ready.
 */
public void loadAds(){
	interstitialAds.loadAd(interstitialRequest);
	if (interstitialAds.isLoaded()) {
		interstitialAds.show();
	}

}

public void onBackPressed() {
	super.onBackPressed();
	loadAds();
}

@Override
protected void onRestart() {
	loadAds();
	super.onRestart();
}

@Override
protected void onDestroy() {
	// Releases the database connection opened in onCreate before the activity is torn down.
	adp.close();
	super.onDestroy();
}
}
