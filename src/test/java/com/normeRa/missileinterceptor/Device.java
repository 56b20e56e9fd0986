package com.normeRa.missileinterceptor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part, and no more: Robolectric hosts the game on an 854 x 480 hdpi landscape
 * screen, gives the media player every sound, draws a frame and ticks the game loop each 17 ms,
 * and plays touches and keys as a player would. Run: mvn -q test -Dtest=Device -Dtouches="..."
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
	static final String SCREEN = "w569dp-h320dp-land-hdpi";
	static final int SECOND = 59; // frames

	ActivityController<MissileInterceptor> controller;
	MissileInterceptor activity;
	DrawView view;
	final Bitmap screen = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	/** Starts the launcher activity the way Android does, with its sounds and a mid volume. */
	Device launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		shadowOf(ShadowDisplay.getDefaultDisplay()).setWidth(854); // 569 dp at hdpi rounds to 853
		controller = Robolectric.buildActivity(MissileInterceptor.class).setup();
		activity = controller.get();
		view = activity.drawView;
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
		return this;
	}

	/** What the phone does each 17 ms: draw the screen, then let the game loop tick. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			view.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Down, ten moves a frame apart, up. */
	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			frames(1);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	void save(String name) throws IOException {
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Plays the steps in -Dtouches: x,y taps, x1,y1>x2,y2 drags, back, volup, voldown. */
	@Test
	public void start() throws IOException {
		launch();
		frames(3 * SECOND);
		save("00");
		String touches = System.getProperty("touches", "").trim();
		int n = 0;
		for (String step : touches.isEmpty() ? new String[0] : touches.split("\\s+")) {
			if (step.equals("back")) {
				key(KeyEvent.KEYCODE_BACK);
			} else if (step.equals("volup")) {
				key(KeyEvent.KEYCODE_VOLUME_UP);
			} else if (step.equals("voldown")) {
				key(KeyEvent.KEYCODE_VOLUME_DOWN);
			} else {
				String[] p = step.split("[,>]");
				if (p.length == 4) {
					drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
				} else {
					tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
				}
			}
			frames(SECOND);
			save(String.format("%02d", ++n));
		}
	}
}
