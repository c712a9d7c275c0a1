/*
 * Uses the same steering and sprite scheme with its own home, territory and sprite row, but
 * wanders randomly only when close to the target.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class DaiMonster extends MonsterSprite {

	Image img;

	public DaiMonster(int x, int y, MazeManager maze, CGloader loader) {
		super(x, y, maze);
		setCGloader(loader);
	}

	public void init() {
		super.init();
		state = 3;
		homex = 11;
		homey = 13;
		nawax = 6;
		naway = 20;
		bound = 5;
		boundc = 10;
		nawabari = true;
		yowakic = 0;
	}

	public int calcDist(int way, int x, int y) {
		int hoho = 0;
		int dx = x - vx;
		int dy = y - vy;
		if (state == 1) {
			dx = -dx;
			dy = -dy;
		}

		boolean near = true;
		// Beyond 2080 in summed axis gaps, it keeps steering even in state 0 with nawabari false.
		if (abs(dx) + abs(dy) > 2080) {
			near = false;
		}

		int hohox = 0;
		if (dx > 0) {
			hohox += 1;
		}
		if (dx < 0) {
			hohox += 4;
		}
		hohox = hohox & way;
		int hohoy = 0;
		if (dy > 0) {
			hohoy += 2;
		}
		if (dy < 0) {
			hohoy += 8;
		}
		hohoy = hohoy & way;

		if (hohox > 0 && hohoy > 0) {
			// Because of <=, ties go vertical here: dx 20 and dy 20 with both bits open pick
			// hohoy.
			if (abs(dy) <= abs(dx)) {
				hoho = hohoy;
			} else {
				hoho = hohox;
			}
		} else {
			hoho = hohox | hohoy;
		}

		if (hoho == 0 || (near && !nawabari && state == 0)) {
			hoho = goRandom(way);
		}
		return hoho;
	}

	public void paint(Graphics g, ImageObserver imgobs) {
		switch (state) {
			case 1:
			case 2:
				super.paint(g, imgobs);
				break;
			default:
				g.drawImage(loader.crop(14 * p, 102, 14, 14), x - 3 + 8, y - 3 + 8, 14, 14, imgobs);
				break;
		}
	}
}
