/*
 * ZombieWalker.init takes a start x,y, an end x,y and a start and end size z. update(step) moves
 * along the longer axis by step and scales the other axis and z in proportion, and isOver()
 * reports arrival. The tests cover the steps, an exact landing when the step does not divide the
 * path, reuse after a fresh init, and a path of zero length.
 */
package com.garlevel.zombiekiller.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A zombie walks from its spawn point to the hero, growing as it comes nearer. */
@RunWith(RobolectricTestRunner.class)
public class ZombieWalkerTest {

	@Test
	public void walksAlongTheLongestAxisAndStopsAtTheEnd() {
		ZombieWalker walk = new ZombieWalker();
		walk.init(100, 50, 200, 100, 20, 70);
		// x moves 100 over 100 px, so a step of 5 gives x 105. y moves 5 × 50/100 = 2.5, giving
		// 52, and z moves 5 × 50/100 = 2.5, giving 22.
		walk.update(5);
		assertEquals(105, walk.getX());
		assertEquals(52, walk.getY());
		assertEquals(22, walk.getZ());
		assertFalse(walk.isOver());
		// 20 steps of 5 cover the 100 px of x exactly.
		for (int i = 0; i < 19; i++) {
			walk.update(5);
		}
		assertTrue(walk.isOver());
		assertEquals(200, walk.getX());
		assertEquals(100, walk.getY());
		assertEquals(70, walk.getZ());
	}

	@Test
	public void aSpeedThatDoesNotDivideThePathEndsOnTheTarget() {
		ZombieWalker walk = new ZombieWalker();
		// 100 / 3 leaves 1 px after 33 steps, so the last step must land on 100, 33 and 70.
		walk.init(0, 0, 100, 33, 20, 70);
		while (!walk.isOver()) {
			walk.update(3);
		}
		assertEquals(100, walk.getX());
		assertEquals(33, walk.getY());
		assertEquals(70, walk.getZ());
	}

	@Test
	public void aReusedWalkerStartsFromItsNewPoint() {
		ZombieWalker walk = new ZombieWalker();
		walk.init(100, 50, 200, 100, 20, 70);
		walk.update(5);
		// A fresh init must drop the progress of the earlier walk.
		walk.init(0, 0, 10, 10, 30, 40);
		assertEquals(0, walk.getX());
		assertEquals(30, walk.getZ());
	}

	@Test
	public void aZeroLengthWalkIsOverAtOnce() {
		ZombieWalker walk = new ZombieWalker();
		// Start and end are the same, so the walk is over with no update.
		walk.init(10, 10, 10, 10, 30, 30);
		assertTrue(walk.isOver());
	}
}
