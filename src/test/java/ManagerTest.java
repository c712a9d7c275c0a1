/*
 * Checks three managers against fixed results: the map MazeManager's main prints, captured from
 * standard output; EsaManager's dot count and eating; and the score digits AttractManager draws,
 * read back from a sheet whose glyphs are coloured by digit.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ManagerTest {

	@Test
	public void mazeManagerPrintsTheMonstersMap() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The finally block puts the real stdout back even if main throws.
		System.setOut(new PrintStream(out));
		try {
			MazeManager.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String[] lines = out.toString().split("\n");
		assertEquals(27, lines.length);
		// the exit above the home, 8, is on the monsters' map only
		assertEquals("0000010010008001001000000", lines[11]);
	}

	@Test
	public void dotsLieOnOpenCellsOutsideTheHomeAndAreEatenOnce() {
		EsaManager esa = new EsaManager();
		esa.init(new BufferedImage(256, 224, BufferedImage.TYPE_INT_ARGB));
		assertEquals(193, esa.getRemain());
		// Rows 9 to 17 hold dots only on columns 5 and 15, so both cells return 0.
		assertEquals(0, esa.eatEsa2(10, 13));
		assertEquals(0, esa.eatEsa2(2, 13));
		assertEquals(2, esa.eatEsa2(19, 19));
		assertEquals(1, esa.eatEsa2(1, 1));
		assertEquals(0, esa.eatEsa2(1, 1));
		// Only two cells held something; eating (1,1) again returns 0 without counting down,
		// giving 193 - 2.
		assertEquals(191, esa.getRemain());
	}

	static int digit(int k) {
		// Digit k gets red 10 + 20k, so 0 to 9 give 10 to 190, and a read pixel names its digit.
		return new Color(10 + 20 * k, 0, 0).getRGB();
	}

	@Test
	public void scoreShowsEveryDigitFromTheUnitsAtX216Leftward() {
		BufferedImage sheet = new BufferedImage(168, 202, BufferedImage.TYPE_INT_ARGB);
		Graphics g = sheet.getGraphics();
		for (int k = 0; k < 10; k++) {
			g.setColor(new Color(digit(k)));
			g.fillRect(k * 8, 0, 8, 8);
		}
		AttractManager at = new AttractManager(new CGloader(sheet, 168, 202));
		BufferedImage screen = new BufferedImage(256, 224, BufferedImage.TYPE_INT_ARGB);
		at.init(screen, 1230, 3);
		// For 1230, the units 0 covers x 216 to 223, each higher digit 8 px further left, and
		// nothing is drawn past the leading 1.
		assertEquals(digit(0), screen.getRGB(220, 68));
		assertEquals(digit(3), screen.getRGB(212, 68));
		assertEquals(digit(2), screen.getRGB(204, 68));
		assertEquals(digit(1), screen.getRGB(196, 68));
		assertEquals(0, screen.getRGB(188, 68));
		screen = new BufferedImage(256, 224, BufferedImage.TYPE_INT_ARGB);
		at.init(screen, 0, 3);
		assertEquals(digit(0), screen.getRGB(220, 68));
	}
}
