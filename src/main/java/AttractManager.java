/*
 * Draws a score and a row of life icons into an off-screen image, and overlays up to three message
 * banners. init must run first: it supplies the off-screen image and its Graphics, which setScore
 * and setZanki paint into as soon as they store their value. draw paints onto whatever Graphics it
 * is given. The public player, ready and gameover flags decide which banners it draws.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class AttractManager {

	CGloader loader;
	Image img;

	int state;

	int score = 0;

	int zanki = 2;

	Image offImage;

	Graphics offG;

	public boolean player;

	public boolean ready;

	public boolean gameover = false;

	public AttractManager(CGloader loader) {
		this.loader = loader;
	}

	public void init(Image offImage, int initScore, int initZanki) {
		state = 0;
		this.offImage = offImage;
		offG = this.offImage.getGraphics();
		setScore(initScore);
		setZanki(initZanki);
	}

	public int getState() {
		return state;
	}

	public void run(int frame) {}

	public void setScore(int score) {
		this.score = score;
		int par = score, pos = 0;
		// draws the digits from the units place upward, right to left
		while (true) {
			// The units digit lands at x 216 and each higher digit sits 8 px further left, so a
			// score of 0 draws one 0.
			img = loader.crop((par % 10) * 8, 0, 8, 8);
			offG.drawImage(img, 216 - 8 * pos, 64, 8, 8, null);
			pos++;
			par /= 10;
			if (par == 0) {
				return;
			}
		}
	}

	public void setZanki(int zanki) {
		this.zanki = zanki;
		img = loader.crop(28, 46, 14, 14);
		offG.setColor(Color.black);
		// Slots sit at x 184, 200, … 248. With zanki 2 the first two get the icon and the other
		// three are filled black, which erases icons left from a higher count. Values above 5
		// still show five.
		for (int i = 1; i <= 5; i++) {
			if (i <= zanki) {
				offG.drawImage(img, 168 + 16 * i, 185, null);
			} else {
				offG.fillRect(168 + 16 * i, 185, 14, 14);
			}
		}
	}

	public void draw(Graphics g, ImageObserver observer) {
		if (player) {
			img = loader.crop(0, 154, 72, 8);
			g.drawImage(img, 68, 88, observer);
		}

		if (ready) {
			img = loader.crop(0, 162, 72, 8);
			g.drawImage(img, 68, 128, observer);
		}

		if (gameover) {
			img = loader.crop(0, 194, 72, 8);
			g.drawImage(img, 56, 128, observer);
		}
	}
}
