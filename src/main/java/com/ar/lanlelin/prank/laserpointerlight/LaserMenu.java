/*
 * Runs the laser screen: the arrow buttons step counterforward through six laser designs from 0 to
 * size (5), the power button shows the matching beam while it is held and can vibrate and loop a
 * sound for that design, and the volume and vibration buttons flip counters whose parity gates
 * those effects. onCreate must call Initialize before hiding the beam, since the views are looked
 * up there. Interstitial ads come from the arrows at the ends of the range, from power presses
 * counted in touchcounter, and from the back button.
 */
package com.ar.lanlelin.prank.laserpointerlight;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ar.library.showadsinapps.ShowInterstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LaserMenu extends Activity implements OnClickListener, OnTouchListener
{
	

	ImageView backward,forward,vibration,volume,laser,laserlight,power;
	MediaPlayer mPlayer;
	EditText width_laser,height_laser,width_laser_light;
	AdView adView;
	Intent intent;
	// even counter values mean vibration / sound are on
	int vibrationcounter=0,volumecounter=0,powercounter=0,counterforward=0,size=5;
	/**
	 * Both arrays are indexed by counterforward, so each must keep size+1 (six) entries, and index
	 * i in one array belongs to the same design as index i in the other.
	 */
	int arr_images[] = {R.drawable.laser_1,R.drawable.laser_2,R.drawable.laser_3,R.drawable.laser_4,R.drawable.laser_5,R.drawable.laser_6};
	int arr_lights[] = {R.drawable.laser1_light,R.drawable.laser2_light,R.drawable.laser3_light,R.drawable.laser4_light,R.drawable.laser5_light,R.drawable.laser6_light};
	/**
	 * touchcounter goes up once per power release and once per ad shown from onTouch, and it
	 * decides when the next of those ads appears.
	 */
	int touchcounter=0,forwardcounter=0,backwardcounter=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_laser);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// The banner is built in code, placed into the LinearLayout with id adView, and given a
		// request here; onDestroy destroys it.
		adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        LinearLayout l = findViewById(R.id.adView);
        l.addView(adView);
     
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // The interstitial is set up with this activity and its unit id ahead of the showAd calls
        // made from onTouch and onBackPressed.
        ShowInterstitial.getInstance(this, this, getResources().getString(R.string.interstitial), null, false);
        
		Initialize();
		
		// The beam starts hidden and is shown only while power is held down.
		laserlight.setVisibility(View.INVISIBLE);
	}
	
	private void Initialize() 
	{
		forward = findViewById(R.id.imagebutton_forward_arrow);
		forward.setOnTouchListener(this);
		backward = findViewById(R.id.imagebutton_backward_arrow);
		backward.setOnTouchListener(this);
		vibration = findViewById(R.id.imagebutton_vibration_on);
		vibration.setOnClickListener(this);
		volume = findViewById(R.id.imagebutton_volume_on);
		volume.setOnClickListener(this);
		power = findViewById(R.id.imagebutton_power_on);
		power.setOnTouchListener(this);
		laser = findViewById(R.id.imageView_laser);
		laserlight = findViewById(R.id.imageView_laser_light); 
	}
	
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.imagebutton_volume_on:
				if(volumecounter%2==0)
				{
					volume.setImageResource(R.drawable.volume_off);
				}
				else
				{
					volume.setImageResource(R.drawable.volume_on);
				}
				volumecounter++;
			break;
			
			case R.id.imagebutton_vibration_on:
				if(vibrationcounter%2==0)
				{
					vibration.setImageResource(R.drawable.vibration_off);
				}
				else
				{
					vibration.setImageResource(R.drawable.vibration_on);
				}
				vibrationcounter++;
			break;
		}
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event)
	{
		switch (v.getId()) 
		{
			case R.id.imagebutton_backward_arrow:
				
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					backward.setImageResource(R.drawable.back_arrow_pressed);
					
					// The floor at 0 keeps the arrays from being indexed at -1.
					if(counterforward>0)
					{
						--counterforward;
						laser.setImageResource(arr_images[counterforward]);
					}
					
					// Stepping from 1 to 0, or pressing again at 0, gives 0 % 5 == 0, so an ad
					// shows whenever the first design is reached or pressed past.
					if(counterforward%size==0)
					{
					 	ShowInterstitial.showAd();
					}
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					backward.setImageResource(R.drawable.back_arrow);
				}
 
			break;

			case R.id.imagebutton_forward_arrow:
				
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					forward.setImageResource(R.drawable.front_arrow_pressed);
					
					// The cap at size keeps the index within the six entries; from 4 a press gives
					// 5, and 5 % 5 == 0 shows an ad.
					if(counterforward<size)
					{
						++counterforward;
						laser.setImageResource(arr_images[counterforward]);
					}
					    
					// Only counterforward at size (or 0) satisfies this, so pressing forward at the top
					// setting shows an ad on each press.
					if(counterforward%size==0)
					{
						ShowInterstitial.showAd();
					}
				}
				
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					forward.setImageResource(R.drawable.front_arrow);
				}
			break;

			case R.id.imagebutton_power_on:
				
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					power.setImageResource(R.drawable.on);
					// The arrows are disabled while power is held so the design cannot change
					// under the beam and its sound; the release re-enables them.
					forward.setEnabled(false);
					backward.setEnabled(false);
					laserlight.setVisibility(View.VISIBLE);
					
					// An even vibrationcounter means vibration is on; the buzz lasts 500 ms per
					// press.
					if(vibrationcounter%2==0)
					{
						Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vb.vibrate(500);
					}
					
					// The beam image follows the setting whether sound is on or off; one branch per
					// setting 0..5 then picks its own looping sound, and none runs when sound is off.
					laserlight.setImageResource(arr_lights[counterforward]);
					// The previous press's player is let go before a new one is made.
					if(mPlayer!=null)
					{
						mPlayer.release();
						mPlayer=null;
					}
					if((counterforward==0) && (volumecounter%2==0))
					{
						mPlayer = MediaPlayer.create(getBaseContext(), R.raw.sound_7);
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mPlayer.setLooping(true);
						mPlayer.start();
					}
					if((counterforward==1) && (volumecounter%2==0))
					{
						mPlayer = MediaPlayer.create(getBaseContext(), R.raw.sound_2);
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mPlayer.setLooping(true);
						mPlayer.start();
					}
					if((counterforward==2) && (volumecounter%2==0))
					{
						mPlayer = MediaPlayer.create(getBaseContext(), R.raw.sound_8);
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mPlayer.setLooping(true);
						mPlayer.start();
					}
					if((counterforward==3) && (volumecounter%2==0))
					{
						mPlayer = MediaPlayer.create(getBaseContext(), R.raw.sound_4);
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mPlayer.setLooping(true);
						mPlayer.start();
					}
					if((counterforward==4) && (volumecounter%2==0))
					{
						mPlayer = MediaPlayer.create(getBaseContext(), R.raw.sound_5);
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mPlayer.setLooping(true);
						mPlayer.start();
					}
					if((counterforward==5) && (volumecounter%2==0))
					{
						mPlayer = MediaPlayer.create(getBaseContext(), R.raw.sound_9);
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mPlayer.setLooping(true);
						mPlayer.start();
					}
				}
				
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					power.setImageResource(R.drawable.off);
					laserlight.setVisibility(View.INVISIBLE);
					if(mPlayer!=null)
					{
						// Turning looping off lets the current pass of the sound finish instead of
						// cutting it off; the player itself is released at the next press or in
						// onDestroy.
						mPlayer.setLooping(false);
					}
					forward.setEnabled(true);
					backward.setEnabled(true);
						
					touchcounter++;
				}
			break;
		}
		
		// The arrow presses are left out because they show their own ads, and volume and vibration
		// taps go through onClick, so only power touches land here. touchcounter starts at 0, so
		// the first power press shows an ad and becomes 1; each release then adds one until a
		// release lands on 20, 40 and so on. The extra increment keeps the same count from firing
		// again on the next event.
		if(touchcounter%20==0 && v.getId()!=R.id.imagebutton_forward_arrow && v.getId()!=R.id.imagebutton_backward_arrow)
		{
			touchcounter++;
			ShowInterstitial.showAd();
	 	
		}
		 
		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The ad is requested after super.onBackPressed has begun finishing this screen.
		ShowInterstitial.showAd();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The looping player and the banner are released here so neither outlives the activity.
		if(mPlayer!=null)
		{
			mPlayer.release();
		}
		adView.destroy();
	}
	
	
	
}
