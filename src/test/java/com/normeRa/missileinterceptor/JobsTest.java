/*
 * Drives the game through the activity that Device launches, one test per job, and checks the
 * view's state fields, saved preferences, the media player and sampled screen pixels. Tests that
 * need saved progress seed the "GameState" preferences before launching, because launch restores
 * progress from them. Helpers then walk from the briefing to level select, start a level and tick
 * frames. Pixel checks only read the bitmap that Device last drew into, so a frames call must come
 * between an action and any pixel or shows check that expects its effect. Enemy missiles are added
 * straight to the view's list so they strike chosen points.
 */
package com.normeRa.missileinterceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** One test a job of shared/jobs.md, played through the activity as Device starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
	/**
	 * Exact ARGB colours the game draws; pixel compares them by equality, shows within a
	 * tolerance.
	 */
	static final int RED = 0xffff0000, GREEN = 0xff00ff00, GRAY = 0xff888888;
	static final int DAY = 0xff23385a, NIGHT = 0xff0b1020, WON = 0xff173f1f, LOST = 0xff3a2a12;
	static final int LEVEL_BUTTON = 0xff4060b0, RUIN = 0xff8a8a80, BUILDING = 0xffd8d8d0;
	/**
	 * Column i holds level index i. Taps at y 110 press its button, and pixel checks 29 px left of
	 * a centre (66, 189, 312, 557) read that button's colour.
	 */
	static final int[] COLUMN = {95, 218, 341, 463, 586, 709}; // level-select column centres

	/**
	 * Opens the same preferences the game saves into, so tests can seed them before a launch and
	 * read them after.
	 */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GameState", Context.MODE_PRIVATE);
	}

	/** An earlier run's rating of a level, as the game saves it. */
	static void rated(int level, boolean played, float accuracy, float shield, float wall) {
		// commit writes synchronously, so the values are in place before the next launch reads
		// them; every rating is also marked restored, whether or not it is marked played.
		saved().edit().putBoolean("lvl" + level + "played", played).putFloat("lvl" + level + "accuracy", accuracy)
				.putFloat("lvl" + level + "shield", shield).putFloat("lvl" + level + "wall", wall)
				.putBoolean("lvl" + level + "restored", true).commit();
	}

	/**
	 * 151 frames is the first frame that draws the briefing's box (see the launch test), the tap
	 * at 400, 405 lands in that box, and two frames draw level select so pixels can be read.
	 */
	static Device levelSelect() {
		Device d = new Device().launch();
		d.frames(151);
		d.tap(400, 405);
		d.frames(2);
		return d;
	}

	static void mech(Device d) {
		// Taps the centre of the rect the view keeps for the upgrade screen button, so it follows
		// the layout rather than fixed pixels.
		d.tap(d.view.mechRect.centerX(), d.view.mechRect.centerY());
	}

	/** A tap in the middle of pause-menu button i (placement's Continue is button 0). */
	static void pauseMenu(Device d, int i) {
		d.tap(d.view.pauseBtns[i].centerX(), d.view.pauseBtns[i].centerY());
	}

	static int pixel(Device d, int x, int y) {
		return d.screen.getPixel(x, y);
	}

	/** Whether a pixel of about that colour (text and lines are smoothed) is in the box. */
	static boolean shows(Device d, int colour, int left, int top, int right, int bottom) {
		// Scans the box with both edges included and returns at the first match; a box with left
		// greater than right gives false.
		for (int x = left; x <= right; x++) {
			for (int y = top; y <= bottom; y++) {
				// Only the blue, green and red bytes are compared and alpha is ignored; a pixel
				// matches when its largest channel gap is under 40, so 0xffe01010 against RED has
				// gaps 31, 16 and 16 and counts.
				int p = d.screen.getPixel(x, y), off = 0;
				for (int shift = 0; shift < 24; shift += 8) {
					off = Math.max(off, Math.abs((p >> shift & 0xff) - (colour >> shift & 0xff)));
				}
				if (off < 40) {
					return true;
				}
			}
		}
		return false;
	}

	static int music(Device d) {
		// Reads which raw resource the view's current media player was loaded from, through its
		// Robolectric shadow.
		return shadowOf(d.view.mPlayer).getSourceResId();
	}

	/** An enemy missile that the enemy base put at x, y, flown for one tick. */
	static void strike(Device d, float x, float y, float accelX) {
		// Skips the enemy base: the missile is placed by hand and added to the view's list, and
		// the single frame lets the game move it and handle any hit before the caller checks.
		enemyMissiles m = new enemyMissiles();
		m.x = x;
		m.y = y;
		m.accelX = accelX;
		d.view.eMissiles.add(m);
		d.frames(1);
	}

	static void strike(Device d, Building b) {
		// Aims at the centre of the building's box with no sideways acceleration.
		strike(d, (b.left + b.right) / 2, (b.top + b.bottom) / 2, 0);
	}

	/** Plays level 1 from level select until ticksLeft remain or play ends; a lost level is played again. */
	static void playLevel1(Device d, int ticksLeft) {
		// Each pass starts level index 0 when in level select, ticks while still in play with more
		// than ticksLeft ticks left, and returns unless the level was lost. With ticksLeft -1 it
		// runs while delta has not passed maxDelta. On defeat one frame is drawn before the tap at
		// 400, 405, which leads back to level select, and the next pass starts the level again.
		while (true) {
			if (d.view.mGameState == d.view.mLvlvSelect) {
				d.tap(COLUMN[0], 110);
			}
			while (d.view.mGameState == d.view.mPlay && d.view.maxDelta - d.view.delta > ticksLeft) {
				d.frames(1);
			}
			if (d.view.mGameState != d.view.mDefeat) {
				return;
			}
			d.frames(1);
			d.tap(400, 405);
		}
	}

	@Test
	public void launchRestoresProgressAndFadesInTheBriefing() {
		// Seeded before launch so the assertions see what launch restores.
		saved().edit().putInt("bank", 1234).putBoolean("turret_laser", true).commit();
		rated(2, true, 0.9f, 0.6f, 0.3f);
		Device d = new Device().launch();
		assertTrue((d.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(d.view.mWelcome, d.view.mGameState);
		assertEquals(1234, d.view.bank);
		assertTrue(d.view.mTurret.laser);
		// bestvals[1] holds the second rating passed to rated, here the 0.6 shield.
		assertEquals(0.6f, d.view.allLevels[2].bestvals[1], 0);
		assertTrue(d.view.allLevels[2].played);
		assertEquals(R.raw.menu1, music(d));
		assertTrue(d.view.mPlayer.isPlaying() && d.view.mPlayer.isLooping());
		// After 150 frames the fade still hides the box; the 151st is the first frame to show it.
		d.frames(150);
		assertFalse("box before the fade ends", shows(d, GREEN, 600, 385, 615, 428));
		d.frames(1);
		assertTrue("green box", shows(d, GREEN, 600, 385, 615, 428));
		assertTrue("briefing text", shows(d, RED, 100, 130, 600, 280));
	}

	@Test
	public void aTapInTheBoxBegins() {
		Device d = new Device().launch();
		d.frames(151);
		// Taps left of the box and above it are ignored; only the one inside leaves the briefing.
		d.tap(200, 405);
		d.tap(400, 200);
		assertSame(d.view.mWelcome, d.view.mGameState);
		d.tap(400, 405);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void onAnXhdpiScreenTheBoxScalesWithTheDensity() {
		Device d = new Device().launch();
		d.frames(151);
		d.tap(700, 540); // 400, 405 at hdpi, times 4/3
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
	}

	@Test
	public void levelSelectShowsRatingsAndLocksAndStartsLevel1() {
		// Level 0 averages 0.5, not above 0.75, so level index 1 stays locked and a tap on it does
		// nothing.
		rated(0, true, 0.5f, 0.5f, 0.5f);
		Device d = levelSelect();
		assertEquals(GREEN, pixel(d, 70, 171));
		assertEquals(RED, pixel(d, 100, 171));
		assertEquals(GRAY, pixel(d, 125, 171));
		assertEquals(LEVEL_BUTTON, pixel(d, 66, 80));
		assertNotEquals("lock", LEVEL_BUTTON, pixel(d, 189, 80));
		assertTrue("bank", shows(d, RED, 640, 25, 740, 48));
		d.tap(COLUMN[1], 110);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
		d.tap(COLUMN[0], 110);
		assertSame(d.view.mPlay, d.view.mGameState);
		assertEquals(0, d.view.lvl.level);
		assertEquals(3, d.view.houses.size());
		assertEquals(2000, d.view.maxDelta);
	}

	@Test
	public void aPlayedLevelAveragingAbove075UnlocksTheNext() {
		// Level 0 averages 0.8, above 0.75, and unlocks index 1. Level 1 averages (0.8 + 0.7 +
		// 0.7) / 3 ≈ 0.733 and leaves index 2 locked. Level 2's 0.9 ratings don't count because it
		// is not played, so index 3 stays locked too.
		rated(0, true, 0.8f, 0.8f, 0.8f);
		rated(1, true, 0.8f, 0.7f, 0.7f);
		rated(2, false, 0.9f, 0.9f, 0.9f);
		Device d = levelSelect();
		assertEquals(LEVEL_BUTTON, pixel(d, 189, 80));
		assertNotEquals(LEVEL_BUTTON, pixel(d, 312, 80));
		assertNotEquals(LEVEL_BUTTON, pixel(d, 557, 80));
		d.tap(COLUMN[2], 110);
		d.tap(COLUMN[3], 110);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
		d.tap(COLUMN[1], 110);
		assertSame(d.view.mPlay, d.view.mGameState);
		assertEquals(1, d.view.lvl.level);
	}

	@Test
	public void wipeClearsRatingsBankAndUpgrades() {
		saved().edit().putInt("bank", 5000).putBoolean("mbtn0", true).putBoolean("turret_wheels", true).commit();
		rated(0, true, 0.9f, 0.9f, 0.9f);
		rated(1, true, 0.9f, 0.9f, 0.9f);
		Device d = levelSelect();
		assertEquals(LEVEL_BUTTON, pixel(d, 312, 80));
		// The tap at 820, 35 wipes the save; the frame after it redraws level select with level
		// index 1 locked again.
		d.tap(820, 35);
		d.frames(1);
		assertNotEquals("lock", LEVEL_BUTTON, pixel(d, 189, 80));
		d.tap(COLUMN[2], 110);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
		assertEquals(0, saved().getInt("bank", -1));
		assertFalse(saved().getBoolean("mbtn0", true));
		assertFalse(saved().getBoolean("turret_wheels", true));
		assertFalse(saved().getBoolean("lvl0played", true));
		assertEquals(0f, saved().getFloat("lvl0accuracy", -1), 0);
	}

	@Test
	public void upgradesAreBoughtFromTheBankAndToggled() {
		saved().edit().putInt("bank", 5999).commit();
		Device d = levelSelect();
		mech(d);
		assertSame(d.view.mMech, d.view.mGameState);
		// Buying the row at 100, 150 costs 4000, since 5999 leaves 1999. The row at 100, 50 costs
		// 2000 (see the progress test), so 1999 is one short.
		d.tap(100, 150);
		assertEquals("Unlocked!", ShadowToast.getTextOfLatestToast());
		assertEquals(1999, saved().getInt("bank", -1));
		assertTrue(saved().getBoolean("mbtn1", false));
		d.tap(100, 50);
		assertEquals("Insufficient funds", ShadowToast.getTextOfLatestToast());
		assertEquals(1999, d.view.bank);
		d.frames(1);
		assertNotEquals("laser not on yet", 0xff00e8e8, pixel(d, 680, 340));
		// Once bought, each tap on the same row toggles turret_laser instead of paying again.
		d.tap(100, 150);
		assertTrue(saved().getBoolean("turret_laser", false));
		d.frames(1);
		assertEquals("laser in the preview", 0xff00e8e8, pixel(d, 680, 340));
		assertTrue("bank", shows(d, RED, 640, 25, 740, 48));
		d.tap(100, 150);
		assertFalse(saved().getBoolean("turret_laser", true));
		d.tap(100, 430);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
	}

	@Test
	public void theGunAimsFiresAndInterceptsAnEnemyMissile() {
		// A played level 3 averaging 0.9 unlocks index 4, the level under COLUMN[4].
		rated(3, true, 0.9f, 0.9f, 0.9f);
		Device d = levelSelect();
		d.tap(COLUMN[4], 110);
		// Ticks until the first launch, so the missile's start can be compared with the enemy
		// origin before it moves.
		while (d.view.eMissiles.isEmpty()) {
			d.frames(1);
		}
		enemyMissiles m = d.view.eMissiles.get(0);
		assertEquals(d.view.enemyOriginX, m.x, 0);
		assertEquals(d.view.enemyOriginY, m.y, 0);
		d.frames(1);
		assertTrue("missile rises", m.y < d.view.enemyOriginY);
		assertEquals("dotted path", RED, pixel(d, (int) m.pathx[20], (int) m.pathy[20]));

		// a drag of 69 px turns the launcher and draws the guide line, and fires nothing
		d.touch(MotionEvent.ACTION_DOWN, 700, 300);
		d.touch(MotionEvent.ACTION_MOVE, 631, 231);
		d.frames(1);
		// A move of -69, -69 from the down point gives the 45 degree aim.
		assertEquals(45, d.view.aimAngle, 0.01);
		assertTrue("guide line", shows(d, RED, 778, 396, 790, 406));
		d.touch(MotionEvent.ACTION_UP, 631, 231);
		assertEquals(0, d.view.fMissiles.size());

		// aim at a dot ahead: after k ticks the interceptor has flown accel * 2k(k+1) and meets m,
		// unless a missile launched since crosses its way first and falls in m's stead
		int k = 8 * 13 - (49 - m.pointer);
		// Solving accel * 2k(k + 1) = gap gives each axis's acceleration for a target 6 px past
		// path point 12. For k = 100, 2k(k + 1) = 20200, so a 404 px gap needs 0.02.
		float ax = (m.pathx[12] + 6 - d.view.InterceptOriginX) / (2f * k * (k + 1));
		float ay = (m.pathy[12] + 6 - d.view.InterceptOriginY) / (2f * k * (k + 1));
		d.touch(MotionEvent.ACTION_DOWN, 700, 400);
		// Scales the wanted acceleration by 1 / 0.0001, the factor this test takes between drag
		// length and acceleration, so 0.02 becomes a 200 px drag.
		d.touch(MotionEvent.ACTION_UP, 700 + ax / 0.0001f, 400 + ay / 0.0001f);
		assertEquals(1, d.view.fRockets);
		// Stops as soon as the interceptor list empties, or after k + 1 ticks.
		for (int tick = 0; tick <= k && !d.view.fMissiles.isEmpty(); tick++) {
			d.frames(1);
		}
		assertTrue("interceptor met a missile", d.view.fMissiles.isEmpty() && d.view.score >= 1);
		assertFalse(d.view.waves.isEmpty());
		assertTrue(d.view.paticles.size() >= 50);
		assertTrue(shadowOf(d.view.spool).wasResourcePlayed(R.raw.explosion));
		assertEquals(100, shadowOf(d.view.vibrator).getMilliseconds());

		// The counts are read before the frame so the total recomputed on it can be checked: hp
		// 720, score 1, 3 launches and 1 shot give 720 + 20 + 15 - 5 = 750.
		int score = d.view.score, enemy = d.view.enemyRockets, fired = d.view.fRockets;
		d.frames(1);
		assertEquals(d.view.houseTotalHp + score * 20 + enemy * 5 - fired * 5, d.view.total);
		assertTrue("HUD", shows(d, RED, 51, 15, 120, 48) && shows(d, RED, 300, 15, 380, 48)
				&& shows(d, RED, 683, 15, 780, 48));
	}

	@Test
	public void missilesStrikeBuildingsAndTheJetEndsEnemyFire() {
		Device d = levelSelect();
		d.tap(COLUMN[0], 110);
		d.frames(1);
		assertEquals(BUILDING, pixel(d, 774, 400));
		Building b = d.view.houses.get(1);
		// One strike leaves the middle house at 130 hp and records 25 damage; a second strike
		// brings it down and the house count to 2.
		strike(d, b);
		assertEquals(130, b.hp, 0);
		assertEquals(25, d.view.damage);
		strike(d, b);
		assertFalse(b.visible);
		assertEquals(2, d.view.houseCount);
		d.frames(52); // the dust settles
		assertEquals(DAY, pixel(d, 774, 400));
		assertEquals("ruin", RUIN, pixel(d, 774, 470));
		// The missile is placed at x 895, right of the 854 px screen, with a push further right,
		// and it counts as an overshoot.
		strike(d, 895, 300, 5);
		assertEquals("overshoot", 1, d.view.overShoot);

		playLevel1(d, 240); // its last frame was drawn in play, with 241 ticks left
		assertTrue(d.view.mf15.visible && d.view.mf15.x < 854);
		assertTrue("countdown turns green", shows(d, GREEN, 683, 15, 780, 48));
		// By 45 ticks left, the jet has ended enemy fire.
		playLevel1(d, 45);
		assertTrue(d.view.mf15.terminated);
		int launched = d.view.enemyRockets;
		d.frames(47); // to the level's end, won or lost: a lost level is not played again here
		assertEquals(launched, d.view.enemyRockets);
	}

	@Test
	public void theLaserSweepsMissilesAndHeatsUpToItsCap() {
		// Seeds the laser as bought (mbtn1) and as switched on (turret_laser).
		saved().edit().putBoolean("mbtn1", true).putBoolean("turret_laser", true).commit();
		Device d = levelSelect();
		d.tap(COLUMN[0], 110);
		strike(d, 400, 200, 0);
		enemyMissiles m = d.view.eMissiles.get(0);
		d.touch(MotionEvent.ACTION_DOWN, 600, 300);
		// The move is handled on dispatch: with no frame ticked, a finger 10 px from the missile
		// destroys it, scores 1 and adds 10 heat.
		d.touch(MotionEvent.ACTION_MOVE, m.x + 10, m.y + 10);
		assertFalse(m.visible);
		assertEquals(1, d.view.score);
		assertEquals(10, d.view.mTurret.heat, 0);
		d.frames(1);
		assertTrue("green beam", shows(d, GREEN, 614, 323, 620, 329));
		// From 9 heat, 30 moves of 10 reach 309, past 300, so the last 10 of the 40 moves add
		// nothing.
		for (int i = 0; i < 40; i++) {
			d.touch(MotionEvent.ACTION_MOVE, 500, 300);
		}
		assertEquals(309, d.view.mTurret.heat, 0); // 9 after a tick's cooling, then 10 a move while below 300
		// Two ticks cool 309 to 307, one a tick.
		d.frames(2);
		assertEquals(307, d.view.mTurret.heat, 0);
		assertTrue("gauge full", shows(d, RED, 850, 20, 853, 40));
	}

	@Test
	public void wheelsLetThePlayerPlaceTheLauncher() {
		// With wheels bought and switched on, starting a level leads to placement first.
		saved().edit().putBoolean("mbtn0", true).putBoolean("turret_wheels", true).commit();
		Device d = levelSelect();
		d.tap(COLUMN[0], 110);
		assertSame(d.view.mPlacement, d.view.mGameState);
		d.frames(1);
		d.tap(300, 470);
		assertEquals(d.view.InterceptOriginX, d.view.mTurret.actualX, 0);
		d.tap(600, 470);
		// At most 0.8 px a tick (see RulesTest), 400 ticks carry visibleX up to 320 px, and it
		// settles within 0.8 of the target, hence the tolerance.
		d.frames(400);
		assertEquals(600, d.view.mTurret.visibleX, 0.8);
		// Continue starts play with the placed x as the launch origin, and the next shot leaves
		// from there.
		pauseMenu(d, 0);
		assertSame(d.view.mPlay, d.view.mGameState);
		assertEquals(600, d.view.InterceptOriginX, 0);
		d.touch(MotionEvent.ACTION_DOWN, 500, 400);
		d.touch(MotionEvent.ACTION_UP, 300, 200);
		assertEquals(600, d.view.fMissiles.get(0).x, 0);
	}

	@Test
	public void theBossLevelHasTwoGlowingPartsAndAnHpBar() {
		// A played level 4 averaging 0.9 unlocks index 5, the boss level.
		rated(4, true, 0.9f, 0.9f, 0.9f);
		Device d = levelSelect();
		d.tap(COLUMN[5], 110);
		assertTrue(d.view.lvl.boss);
		assertEquals(2, d.view.houses.size());
		assertEquals(800, d.view.houses.get(0).hp + d.view.houses.get(1).hp, 0);
		d.frames(2);
		assertEquals(NIGHT, pixel(d, 400, 300));
		assertEquals("hp bar", GREEN, pixel(d, 470, 100));
		// The glow colour is absent until a house is hit; after the strike and 25 frames it shows,
		// and the hp bar pixel turns from green to red.
		assertNotEquals("glow", 0xffe08020, pixel(d, 736, 400));
		strike(d, d.view.houses.get(0));
		d.frames(25); // the shock wave fades
		assertEquals(0xffe08020, pixel(d, 736, 400));
		assertEquals(RED, pixel(d, 470, 100));
	}

	@Test
	public void backPausesAndThePauseMenuLeads() {
		Device d = levelSelect();
		d.tap(COLUMN[0], 110);
		// Back in play pauses and back in pause resumes. Each pause-menu tap follows a drawn
		// frame, and buttons 0, 1 and 2 lead to play, level select and the briefing.
		d.key(KeyEvent.KEYCODE_BACK);
		assertSame(d.view.mPause, d.view.mGameState);
		d.frames(1);
		assertTrue(shows(d, RED, 370, 140, 420, 170));
		d.key(KeyEvent.KEYCODE_BACK);
		assertSame(d.view.mPlay, d.view.mGameState);
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(1);
		pauseMenu(d, 0);
		assertSame(d.view.mPlay, d.view.mGameState);
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(1);
		pauseMenu(d, 1);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
		d.tap(COLUMN[0], 110);
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(1);
		pauseMenu(d, 2);
		assertSame(d.view.mWelcome, d.view.mGameState);
	}

	@Test
	public void winningShowsBadgesPaysTheTotalAndReturns() {
		Device d = levelSelect();
		int bank = d.view.bank;
		// Plays on until play ends, replaying lost runs; total is read before the frame that
		// leaves play, and that sum is added to the bank.
		playLevel1(d, -1);
		int total = d.view.total;
		d.frames(1);
		assertSame(d.view.mSucess, d.view.mGameState);
		assertEquals(R.raw.sucess, music(d));
		assertEquals(bank + total, d.view.bank);
		assertTrue(d.view.allLevels[0].played);
		d.frames(2);
		assertEquals(WON, pixel(d, 10, 10));
		float[] rating = d.view.allLevels[0].bestvals;
		// Each badge pixel has its colour only when its rating is above 0.74, and excellence only
		// when the mean of the three is above 0.8: 0.9, 0.8 and 0.76 average 0.82 and earn it.
		assertEquals("Sniper", rating[0] > 0.74f, pixel(d, 185, 215) == 0xffff4040);
		assertEquals("Protector", rating[1] > 0.74f, pixel(d, 185, 254) == 0xff3a80ff);
		assertEquals("Blocker", rating[2] > 0.74f, pixel(d, 185, 284) == 0xffb06a30);
		assertEquals("Excellence", (rating[0] + rating[1] + rating[2]) / 3 > 0.8f, pixel(d, 356, 254) == 0xffffd700);
		d.tap(400, 405);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
		assertEquals(R.raw.menu1, music(d));
		assertTrue(d.view.mPlayer.isLooping());
	}

	@Test
	public void losingTheLastBuildingIsDefeat() {
		Device d = levelSelect();
		d.tap(COLUMN[0], 110);
		// Two strikes bring down each house (see the building test), so the fall of the last one
		// switches to defeat.
		for (Building b : d.view.houses) {
			strike(d, b);
			strike(d, b);
		}
		assertSame(d.view.mDefeat, d.view.mGameState);
		assertEquals(R.raw.defeat, music(d));
		d.frames(1);
		assertEquals(LOST, pixel(d, 10, 10));
		d.tap(400, 405);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
		assertEquals(R.raw.menu1, music(d));
	}

	@Test
	public void progressIsSavedOnStopAndRestoredOnTheNextLaunch() {
		// 2500 pays for the 2000 upgrade at 100, 50, leaving the 500 that the next launch
		// restores.
		saved().edit().putInt("bank", 2500).commit();
		Device d = levelSelect();
		mech(d);
		d.tap(100, 50);
		d.tap(100, 430);
		d.tap(COLUMN[0], 110);
		// Stopping during play saves the state as pause and drops the media player; restarting
		// brings back the menu music.
		d.controller.pause().stop();
		assertEquals("pause", saved().getString("state", null));
		assertSame(d.view.mPause, d.view.mGameState);
		assertNull(d.view.mPlayer);
		d.controller.restart();
		assertEquals(R.raw.menu1, music(d));
		assertTrue(d.view.mPlayer.isPlaying());
		// A full stop and destroy saves the state as welcome, recycles the view's bitmap and
		// leaves no pending callbacks for the view.
		d.controller.resume().pause().stop().destroy();
		assertEquals("welcome", saved().getString("state", null));
		assertTrue(d.view.mBitmaps.bitmap.isRecycled());
		assertFalse(d.view.handler.hasCallbacks(d.view));

		Device again = new Device().launch();
		assertEquals(500, again.view.bank);
		assertTrue(again.view.mechbtns[0]);
	}

	@Test
	public void backLeadsOutwardsAndLeavesFromWelcome() {
		Device d = levelSelect();
		mech(d);
		// Back walks out one screen at a time, from upgrades to level select to the briefing, and
		// only from the briefing does it finish the activity.
		d.key(KeyEvent.KEYCODE_BACK);
		assertSame(d.view.mLvlvSelect, d.view.mGameState);
		d.key(KeyEvent.KEYCODE_BACK);
		assertSame(d.view.mWelcome, d.view.mGameState);
		assertFalse(d.activity.isFinishing());
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void volumeKeysChangeTheMusicVolume() {
		Device d = new Device().launch();
		AudioManager audio = (AudioManager) d.activity.getSystemService(Context.AUDIO_SERVICE);
		// Device set the music stream to half its maximum, so one step up or down stays inside the
		// range.
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		d.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		d.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		d.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
