/*
 * Exercises single game classes directly, with no activity or Robolectric runner: building damage,
 * level ratings, level-ups, missile and interceptor flight, launcher sliding and effect lifetimes.
 * Each test builds a fresh object, sets its fields by hand and steps its update methods, checking
 * numbers that JobsTest relies on, such as the 8-tick spacing of the dotted path and the 2n(n + 1)
 * flight of an interceptor.
 */
package com.normeRa.missileinterceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the jobs rest on, in the game's own classes. */
public class RulesTest {

	@Test
	public void buildingsLoseHpByTypeAndFallToZeroFrom55() {
		Building boss = new Building();
		boss.type = 51;
		boss.hit(10);
		assertEquals(240, boss.hp, 0);
		Building house = new SmallBuilding();
		house.hit(10);
		assertEquals(230, house.hp, 0);
		assertFalse(house.demaged);
		// From 56, hit(1) takes 2.5 and leaves 53.5, under 55; the next hit drops it to 0 and
		// marks it damaged.
		house.hp = 56;
		house.hit(1);
		assertEquals(53.5f, house.hp, 0);
		house.hit(1);
		assertEquals(0, house.hp, 0);
		assertTrue(house.demaged);
	}

	@Test
	public void ratingsComeFromThePlayedRunOrFromTheRestoredBest() {
		LevelStats played = new LevelStats();
		// getMoreStats hands back bestvals itself, and a freshly played run sets vals to 0.75, 0.8
		// and 0.7 from these seven counts.
		played.setStats(new int[] {0, 20, 4, 9, 3, 3, 700});
		played.played = true;
		float[] best = played.getMoreStats();
		assertSame(played.bestvals, best);
		assertArrayEquals(new float[] {0.75f, 0.8f, 0.7f}, played.vals, 1e-6f);

		LevelStats restored = new LevelStats();
		// A restored level keeps its saved shield and wall ratings but takes accuracy from the
		// counts, so 0.75 replaces the saved 0.1.
		restored.setStats(played.getStats());
		restored.played = true;
		restored.restored = true;
		restored.bestvals = new float[] {0.1f, 0.2f, 0.3f};
		restored.getMoreStats();
		assertArrayEquals(new float[] {0.75f, 0.2f, 0.3f}, restored.vals, 1e-6f);
	}

	@Test
	public void theFirstFourLevelUpsHardenTheLevelAndTheFifthIsTheBoss() {
		Level fourth = new Level();
		// Two calls with 2 reach level 4, and randFac is divided by 1.13 once for each of the four
		// steps; one call with 5 reaches the boss level.
		fourth.setTo(2);
		fourth.setTo(2);
		assertEquals(4, fourth.level);
		assertEquals(2400, fourth.deltaCap);
		assertEquals(210, fourth.buildingsNu);
		assertEquals(620 / 1.13f / 1.13f / 1.13f / 1.13f, fourth.randFac, 1e-3f);
		assertFalse(fourth.boss);
		Level boss = new Level();
		boss.setTo(5);
		assertTrue(boss.boss);
		assertEquals(5, boss.level);
		assertEquals(2400, boss.deltaCap);
	}

	@Test
	public void theDottedPathIsWhereTheEnemyMissileGoes() {
		enemyMissiles m = new enemyMissiles();
		m.x = 21;
		m.y = 463;
		m.accelX = 1.2f;
		m.accelY = -0.72f;
		m.range = 9;
		m.initpath();
		// Point n of the path is where the missile is after 8(n + 1) updates, and 400 updates end
		// powered flight.
		for (int n = 0; n < 50; n++) {
			for (int i = 0; i < 8; i++) {
				m.update();
			}
			assertEquals(m.pathx[n], m.x, 1e-3f);
			assertEquals(m.pathy[n], m.y, 1e-3f);
		}
		assertFalse("powered flight ended", m.power);
	}

	@Test
	public void interceptorsAccelerateAlongTheDragAndLeaveATrail() {
		InterseptorMissile f = new InterseptorMissile();
		f.x = 824;
		f.y = 441;
		f.accelX = -0.01f;
		float x29 = 0;
		// Starting at rest, the interceptor is at x0 + accel * 2n(n + 1) after n updates: n = 30
		// gives 824 - 0.01 * 1860 = 805.4.
		for (int n = 1; n <= 30; n++) {
			f.update();
			assertEquals(824 - 0.01f * 2 * n * (n + 1), f.x, 1e-3f);
			x29 = n == 29 ? f.x : x29;
		}
		assertEquals(441, f.y, 0);
		assertEquals(-180, f.angle, 1e-3f); // flying left
		assertEquals(x29, f.hx[1], 0); // the trail fills from 29 down to 1, then starts again
		assertEquals(0, f.hx[0], 0);
		assertEquals(29, f.pointer);
	}

	@Test
	public void theLauncherSlidesTowardsItsPlace() {
		// transit moves visibleX 0.8 towards actualX, from 100 to 100.8 towards 102 and back to
		// 100 towards 50, and not at all once they match.
		Turret t = new Turret();
		t.visibleX = 100;
		t.actualX = 102;
		t.transit();
		assertEquals(100.8f, t.visibleX, 1e-4f);
		t.actualX = 50;
		t.transit();
		assertEquals(100f, t.visibleX, 1e-4f);
		t.actualX = 100;
		t.transit();
		assertEquals(100f, t.visibleX, 0);
	}

	@Test
	public void effectsFadeAfterTheirLifetimes() {
		ShockWave wave = new ShockWave();
		// A shock wave stays visible for 20 updates and hides on the 21st.
		for (int i = 0; i < 20; i++) {
			wave.update();
		}
		assertTrue(wave.visible);
		wave.update();
		assertFalse(wave.visible);

		// After rand(), dust lasts 49 updates and hides on the 50th.
		Dust dust = new Dust();
		dust.rand();
		for (int i = 0; i < 49; i++) {
			dust.update();
		}
		assertTrue(dust.visible);
		dust.update();
		assertFalse(dust.visible);

		// With rnd 0.5, debris lasts 11 updates and hides on the 12th.
		Debry debris = new Debry();
		debris.rnd = 0.5f; // lives while delta stays within 12.5
		for (int i = 0; i < 11; i++) {
			debris.update();
		}
		assertTrue(debris.visible);
		debris.update();
		assertFalse(debris.visible);
	}
}
