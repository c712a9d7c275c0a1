/*
 * Picks one direction bit per move, steering toward a target point or, in state 1, away from it.
 * It draws its own sprite row unless state is 1 or 2.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class BlueMonster extends MonsterSprite {

	Image img;

	public BlueMonster(int x, int y, MazeManager maze, CGloader loader) {
		super(x, y, maze);
		setCGloader(loader);
	}

	public void init() {
		// Runs first so these values are the ones left in place.
		super.init();
		state = 3;
		homex = 9;
		homey = 13;
		nawax = 15;
		naway = 20;
		bound = 5;
		boundc = 7;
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

		// When both axes are open it takes the one with the smaller gap. For example, dx 30 and dy
		// -10 with way 15 give hohox 1 and hohoy 8, so it returns 8. Ties go horizontal.
		if (hohox > 0 && hohoy > 0) {
			if (abs(dy) < abs(dx)) {
				hoho = hohoy;
			} else {
				hoho = hohox;
			}
		} else {
			hoho = hohox | hohoy;
		}

		// Falls back to goRandom when no wanted direction is open, or in state 0 while nawabari is
		// false.
		if (hoho == 0 || (!nawabari && state == 0)) {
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
				g.drawImage(loader.crop(14 * p, 88, 14, 14), x - 3 + 8, y - 3 + 8, 14, 14, imgobs);
				break;
		}
	}
}
