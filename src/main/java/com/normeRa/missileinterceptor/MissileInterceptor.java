/*
 * Hosts the game as a full-screen activity. It measures the default display, derives a density
 * scale, and hands these values and the audio service to a DrawView that runs the game. The
 * lifecycle callbacks steer DrawView's mGameState, save it under the "state" key in the GameState
 * preferences, and stop or recreate the music by replacing drawView.mPlayer. Back presses walk
 * between screens: play and pause toggle, level select goes back to welcome, mech goes back to
 * level select, and any other state leaves the activity.
 */
package com.normeRa.missileinterceptor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class MissileInterceptor extends Activity {
	public static final String PREFS_NAME = "GameState"; 
	SharedPreferences state;
	float mDisplayWidth;
	float mDisplayHeight;
	float dpi;
	DrawView drawView;
	boolean mstate=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    Display display;
	    DisplayMetrics metrics = new DisplayMetrics();
	   WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    display = mWindowManager.getDefaultDisplay();
	    display.getMetrics(metrics);
	    mDisplayHeight = metrics.heightPixels;
	    mDisplayWidth = metrics.widthPixels;
	    
	    	// Scale is relative to high density: low 0.5, medium 2/3, high 1. Any other density
	    	// scales by its ratio to high density.
	    	switch(metrics.densityDpi){
	    		case(DisplayMetrics.DENSITY_LOW):
	    			dpi=0.5f;
                    break;	    			
	    		case(DisplayMetrics.DENSITY_MEDIUM):
	    			dpi=2f/3f;
	    			break;
	    		case(DisplayMetrics.DENSITY_HIGH):
	    			dpi=1f;
	    			break;
	    		default:
	    			// For example, 320 dpi gives 320/240 ≈ 1.33; the float cast keeps the
	    			// fraction.
	    			dpi=metrics.densityDpi/(float)DisplayMetrics.DENSITY_HIGH;
	    		break;
	    	}
	    	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 // requestWindowFeature must run before setContentView below, or Android throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		drawView = new DrawView(this);
		drawView.mDisplayHeight=mDisplayHeight;
		drawView.mDisplayWidth=mDisplayWidth;
		drawView.dpi=dpi;
		setContentView(drawView);
		drawView.mContext=this;
		drawView.audio=(AudioManager)getSystemService(AUDIO_SERVICE);
        drawView.init();
		drawView.requestFocus();
		
	}
	@Override
	 public void onBackPressed() {
		if ( drawView.mGameState==drawView.mPlay) {    //back press during play equals pause
			drawView.mGameState=drawView.mPause;
		}else {
			if ( drawView.mGameState==drawView.mPause) {
			drawView.mGameState=drawView.mPlay;
			}else {	
				if ( drawView.mGameState==drawView.mLvlvSelect) {
					drawView.mGameState=drawView.mWelcome;
					}else{
				if ( drawView.mGameState==drawView.mMech) {
					drawView.mGameState=drawView.mLvlvSelect;
					}else{
		                   super.onBackPressed();
					}
					}
					}
		}

	}
	@Override
	protected void onStop() {
		// Leaving during play is stored as pause, so play itself is never what gets saved here.
		if ( drawView.mGameState==drawView.mPlay) {
			drawView.mGameState=drawView.mPause;
			}
		    // commit writes synchronously, so the state is stored before the activity finishes
		    // stopping.
		    state = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		    SharedPreferences.Editor editor = state.edit();
		    editor.putString("state", drawView.mGameState);
			System.out.println("state saved: "+drawView.mGameState); 
		    editor.commit();
		    drawView.mPlayer.pause();
		    // A released player cannot be started again, which is why onRestart always creates a
		    // new one.
		    if ( drawView.mPlayer != null) {
		    	 drawView.mPlayer.release();
		    	 drawView.mPlayer = null;
				}
			super.onStop();
	}
	@Override
	protected void onRestart() {
		  // The music depends on the screen: the defeat or success track plays once, and any other
		  // state gets the looping menu track.
		  if ( drawView.mGameState==drawView.mDefeat) {
			     drawView.mPlayer = MediaPlayer.create(this, R.raw.defeat );
			}else if ( drawView.mGameState==drawView.mSucess) {
			     drawView.mPlayer = MediaPlayer.create(this, R.raw.sucess );
			}else{
			     drawView.mPlayer = MediaPlayer.create(this, R.raw.menu1 );
			     drawView.mPlayer.setLooping(true);
			}
	    
	     drawView.mPlayer.start();
		 super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Reset before saving, so the state stored after destruction is always welcome, whatever
		// screen was showing.
		drawView.mGameState = drawView.mWelcome;
		state = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = state.edit();
		editor.putString("state", drawView.mGameState);
		System.out.println("state saved: "+drawView.mGameState); 
		editor.commit();
		
		drawView.mBitmaps.recycleBitmaps();
		
		// Drops any pending posts of drawView as a Runnable, so its run method is not called after
		// the activity is gone.
		drawView.handler.removeCallbacks(drawView);
		super.onDestroy();
	}
	}
