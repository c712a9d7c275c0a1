import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Event;

import org.junit.Test;

/**
 * Steps the sprites that Pacmaso.init joins, one logic step a call. Needs a display.
 */
public class SpriteTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a fresh game.
	 */
	Pacmaso p = PacmasoTest.game();

	void steer(int key, int steps) {
		PacmasoTest.press(p, key);
		for (int i = 0; i < steps; i++) {
			// The held key is passed to pac before each step, as the game loop does.
			p.pac.setKey(p.key);
			p.pac.run(p.mzmanager, p.emanager);
		}
	}

	static int distance(Sprite a, Sprite b) {
		return Math.abs(a.getX() - b.getX()) + Math.abs(a.getY() - b.getY());
	}

	@Test
	public void arrowKeysTurnPacOnlyWhereTheMapIsOpen() {
		// pac.run eats dots through emanager, so the dots are laid first.
		p.esaInit();
		p.pac.init();
		// up is closed at the start (10,20), so pac keeps going left
		steer(Event.UP, 1);
		// The key stays held as up, 8, though pac cannot turn yet; it keeps going left, 4.
		assertEquals(8, p.key);
		assertEquals(4, p.pac.getD());
		// mid-cell it reverses at once
		steer(Event.RIGHT, 1);
		assertEquals(1, p.pac.getD());
		// up opens at (11,20); pac then stops at the wall of (11,18)
		steer(Event.UP, 60);
		assertEquals(11, p.pac.getCX());
		assertEquals(18, p.pac.getCY());
		// row 13 wraps: leaving at the left comes back at the right
		p.pac.setCXCY(2, 13);
		steer(Event.LEFT, 40);
		assertTrue(p.pac.getX() > 100);
	}

	@Test
	public void redScattersToItsCornerThenChasesPac() {
		MonsterSprite red = p.aka;
		p.pac.init();
		red.init();
		// Every loop is capped at 1000 steps, so a failing test ends rather than hangs.
		for (int i = 0; i < 1000 && !(red.getCX() >= 15 && red.getCY() <= 8); i++) {
			red.run();
		}
		assertTrue(red.getCX() >= 15 && red.getCY() <= 8);
		p.spmanager.setNawabari(false);
		// Only red moves; pac stands at its start.
		for (int i = 0; i < 1000 && p.spmanager.isMonsterHit(p.pac) == null; i++) {
			red.run();
		}
		assertSame(red, p.spmanager.isMonsterHit(p.pac));
	}

	@Test
	public void frightenedMonsterRunsAwayAndEatenOneGoesHomeAsEyesAndComesOut() {
		MonsterSprite red = p.aka;
		p.pac.init();
		red.init();
		red.setNawabari(false);
		for (int i = 0; i < 150; i++) {
			red.run();
		}
		int near = distance(red, p.pac);
		assertTrue(red.yowaki());
		for (int i = 0; i < 150; i++) {
			red.run();
		}
		assertTrue(distance(red, p.pac) > near);
		assertTrue(red.medama());
		// The states run 2, the eyes, then 3 at home, then 0 outside.
		for (int i = 0; i < 1000 && red.getState() == 2; i++) {
			red.run();
		}
		assertEquals(3, red.getState());
		for (int i = 0; i < 1000 && red.getState() == 3; i++) {
			red.run();
		}
		assertEquals(0, red.getState());
	}

	@Test
	public void pinkChasesThePointAheadOfPac() {
		MonsterSprite pink = p.pink;
		pink.init();
		pink.state = 0;
		pink.setNawabari(false);
		// from the crossing (5,5), pac four cells right heading down: ahead is nearer downward
		pink.setCXCY(5, 5);
		// d 0 means red is not moving, so pink picks a fresh direction at the crossing.
		pink.d = 0;
		p.pac.setCXCY(9, 5);
		// pac heads down, 2, so the point ahead lies below it.
		p.pac.d = 2;
		pink.run();
		assertEquals(2, pink.getD());
		// pac four cells down heading left: ahead is nearer leftward
		pink.setCXCY(5, 5);
		pink.d = 0;
		pink.m = 0;
		p.pac.setCXCY(5, 9);
		p.pac.d = 4;
		pink.run();
		assertEquals(4, pink.getD());
	}
}
