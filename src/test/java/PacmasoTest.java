import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/**
 * Plays through Pacmaso's own game thread, in real time. Needs a display.
 */
public class PacmasoTest {

	Pacmaso p;

	static Pacmaso game() {
		Pacmaso p = new Pacmaso();
		p.init();
		return p;
	}

	static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			// The assert fails the test once the deadline has passed.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static void press(Pacmaso p, int key) {
		p.handleEvent(new Event(p, 0, Event.KEY_ACTION, 0, 0, key, 0));
	}

	/**
	 * Waits for the pause in which the round's sprites stand shown before play, which lasts at
	 * least a second. The second wait passes over the instant at a round's start when the banners
	 * of the last round still look like it.
	 */
	void waitForReady() throws InterruptedException {
		BooleanSupplier ready = () -> p.isAtrac && p.atMng.ready && !p.atMng.player;
		waitFor(ready, 15000);
		Thread.sleep(50);
		waitFor(ready, 15000);
	}

	@After
	public void stopGame() {
		if (p != null) {
			p.stop();
			// The timer is switched off as well as the game after every test, including on
			// failure.
			p.timer.off();
		}
	}

	@Test
	public void mainOpensTheWindowAndTheRoundPlays() throws Exception {
		Pacmaso.main(new String[0]);
		Frame f = Frame.getFrames()[0];
		assertEquals("Pacmaso", f.getTitle());
		// The game is the first component of the frame.
		p = (Pacmaso) f.getComponent(0);
		// pac heads left along row 20, and Pink leaves home after its bounces
		waitFor(() -> p.pac.getY() == 160 && p.pac.getX() < 80 && p.pink.getState() == 0, 15000);
		f.dispose();
	}

	@Test
	public void eatingDotsScoresTenEach() throws Exception {
		p = game();
		p.start();
		waitForReady();
		// Read during the ready pause, before pac has eaten anything.
		int all = p.emanager.getRemain();
		// pac runs left from (10,20) and stops at the wall after (5,20): six dots
		waitFor(() -> !p.isAtrac && p.pac.getD() == 0, 10000);
		// Six dots at 10 each; the game's score and the score shown must agree.
		assertEquals(60, p.score);
		assertEquals(60, p.atMng.score);
		assertEquals(all - 6, p.emanager.getRemain());
		BufferedImage bg = (BufferedImage) p.bg;
		// Pixel cx*8+12, cy*8+12 is the centre of a dot: (5,20) was eaten and is black, (11,20) is
		// behind pac's start and is still white.
		assertEquals(0xff000000, bg.getRGB(5 * 8 + 12, 20 * 8 + 12));
		assertEquals(0xffffffff, bg.getRGB(11 * 8 + 12, 20 * 8 + 12));
	}

	@Test
	public void powerPelletLetsPacEatTheMonstersForDoublingScores() throws Exception {
		p = game();
		// the frames counted first once play goes on after a monster is eaten leave out the
		// half-second pause, in which pac is hidden
		AtomicInteger afterEat = new AtomicInteger();
		// Replaced before start, so the game counts its frames through this timer.
		p.timer = new Timer(p) {
			public int frames() {
				int frames = super.frames();
				// compareAndSet keeps only the first count taken once the score reaches 250, the
				// pellet's 50 plus the first monster's 200, with pac shown.
				if (p.score >= 250 && p.pac.show) afterEat.compareAndSet(0, frames);
				return frames;
			}
		};
		p.start();
		waitForReady();
		// pac stands on the pellet at (1,19) with the four monsters on it, in their home state,
		// which does not touch: they can be eaten only once frightened
		p.pac.setCXCY(1, 19);
		MonsterSprite[] monsters = { p.aka, p.ao, p.pink, p.dai };
		for (MonsterSprite m : monsters) {
			m.setCXCY(1, 19);
			m.state = 3;
		}
		// 50 for the pellet, then 200, 400, 800 and 1600 as each eaten monster doubles the last:
		// 3050 in all.
		waitFor(() -> p.score == 50 + 200 + 400 + 800 + 1600, 15000);
		for (int i = 1; i <= 4; i++) {
			assertTrue(p.chipmanager.getSprite(i).getY() > 140);
		}
		// each eaten one turns to eyes, on their way home
		for (MonsterSprite m : monsters) {
			waitFor(() -> m.getState() == 2, 2000);
		}
		assertTrue(afterEat.get() < 5);
	}

	@Test
	public void clearingALevelLaysTheDotsAgainAndGivesTheLifeBack() throws Exception {
		p = game();
		p.start();
		for (int level = 1; level <= 2; level++) {
			waitForReady();
			// Each level starts with all 193 dots and with zanki back at 2.
			assertEquals(193, p.emanager.getRemain());
			assertEquals(2, p.zanki);
			// only the dot under pac's start is left, and pac eats it at once
			for (int cy = 0; cy < 27; cy++) {
				for (int cx = 0; cx < 21; cx++) {
					// (10,20) is kept so the level is cleared by the game itself when pac eats it;
					// eating an empty cell does nothing.
					if (cx != 10 || cy != 20) {
						p.emanager.eatEsa2(cx, cy);
					}
				}
			}
			waitFor(() -> !p.isAtrac, 5000);
		}
		// after level 2 the intermission runs pac along row y 100
		waitFor(() -> p.pac.y == 100, 10000);
	}

	@Test
	public void touchingAMonsterLosesALifeUntilGameOverAndAKeyStartsAgain() throws Exception {
		p = game();
		p.start();
		// Three lives: zanki reads 2, 1 and then 0 at each ready pause.
		for (int left = 2; left >= 0; left--) {
			waitForReady();
			assertEquals(left, p.zanki);
			assertEquals(left, p.atMng.zanki);
			// red, outside and not frightened, stands on pac's start
			p.aka.setCXCY(10, 20);
			waitFor(() -> !p.isAtrac, 5000);
		}
		waitFor(() -> p.atMng.gameover, 15000);
		// Game over must still hold 200 ms later.
		Thread.sleep(200);
		assertTrue(p.atMng.gameover);
		press(p, Event.LEFT);
		waitFor(() -> p.score == 0 && p.zanki == 3 && !p.atMng.gameover, 2000);
	}

	/**
	 * Opens the game as the start command does, then closes its window.
	 */
	public static class Close {
		public static void main(String[] args) throws Exception {
			Pacmaso.main(args);
			// Gives the window time to open before it is closed.
			Thread.sleep(2000);
			Frame f = Frame.getFrames()[0];
			f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		}
	}

	@Test
	public void closingTheWindowEndsTheProcess() throws Exception {
		// Runs in its own JVM, because ending the process would otherwise end the test run; the
		// exit code must be 0.
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Close.class.getName()).inheritIO().start();
		try {
			assertTrue(game.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, game.exitValue());
		} finally {
			// Kills the process if it has not ended within the wait.
			game.destroyForcibly();
		}
	}
}
