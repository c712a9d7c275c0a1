/**
 * Holds two grids, 21 cells wide, of per-cell exit bitmasks and reports which exits a mover may
 * take. onWay reads tekiidou, which openTunnel and closeTunnel edit; onWay2 reads the fixed idou.
 * The two differ only in rows 9 to 13 and 19 to 20 near the centre columns. dump and main print
 * tekiidou.
 */
public class MazeManager {

	/**
	 * Row-major with 27 rows, so index = column + row * 21. Each value ORs the direction bits, so
	 * 5 is left-right, 10 is up-down and 15 is all four.
	 */
	long[] idou = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 3, 5, 5, 5, 7, 5, 5, 5, 6, 0, 3, 5, 5, 5, 7, 5, 5, 5, 6, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 11, 5, 5, 5, 15, 5, 7, 5, 13, 5, 13, 5, 7, 5, 15, 5, 5, 5, 14, 0,
			0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0,
			0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0,
			0, 9, 5, 5, 5, 14, 0, 9, 5, 6, 0, 3, 5, 12, 0, 11, 5, 5, 5, 12, 0,
			0, 0, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 3, 5, 13, 5, 13, 5, 6, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			5, 5, 5, 5, 5, 15, 5, 14, 0, 0, 0, 0, 0, 11, 5, 15, 5, 5, 5, 5, 5,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 11, 5, 5, 5, 5, 5, 14, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 3, 5, 5, 5, 15, 5, 13, 5, 6, 0, 3, 5, 13, 5, 15, 5, 5, 5, 6, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 9, 5, 6, 0, 11, 5, 7, 5, 13, 5, 13, 5, 7, 5, 14, 0, 3, 5, 12, 0,
			0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0,
			0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0,
			0, 3, 5, 13, 5, 12, 0, 9, 5, 6, 0, 3, 5, 12, 0, 9, 5, 13, 5, 6, 0,
			0, 10, 0, 0, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 0, 0, 10, 0,
			0, 9, 5, 5, 5, 5, 5, 5, 5, 13, 5, 13, 5, 5, 5, 5, 5, 5, 5, 12, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	/**
	 * Differs from idou in two ways. The up bit is removed at columns 9 and 11 of rows 9, 10, 19
	 * and 20. A pocket is added in rows 11 to 13 whose only way out is the 8 at row 11, column 10.
	 */
	long[] tekiidou = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 3, 5, 5, 5, 7, 5, 5, 5, 6, 0, 3, 5, 5, 5, 7, 5, 5, 5, 6, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 11, 5, 5, 5, 15, 5, 7, 5, 13, 5, 13, 5, 7, 5, 15, 5, 5, 5, 14, 0,
			0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0,
			0, 10, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 10, 0,
			0, 9, 5, 5, 5, 14, 0, 9, 5, 6, 0, 3, 5, 12, 0, 11, 5, 5, 5, 12, 0,
			0, 0, 0, 0, 0, 10, 0, 0, 0, 2, 0, 2, 0, 0, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 3, 5, 5, 5, 5, 5, 6, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 8, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 3, 15, 6, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			5, 5, 5, 5, 5, 15, 5, 14, 0, 9, 13, 12, 0, 11, 5, 15, 5, 5, 5, 5, 5,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 11, 5, 5, 5, 5, 5, 14, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0,
			0, 3, 5, 5, 5, 15, 5, 13, 5, 6, 0, 3, 5, 13, 5, 15, 5, 5, 5, 6, 0,
			0, 10, 0, 0, 0, 10, 0, 0, 0, 2, 0, 2, 0, 0, 0, 10, 0, 0, 0, 10, 0,
			0, 9, 5, 6, 0, 11, 5, 7, 5, 5, 5, 5, 5, 7, 5, 14, 0, 3, 5, 12, 0,
			0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0,
			0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0, 0, 0, 10, 0, 10, 0, 10, 0, 0, 0,
			0, 3, 5, 13, 5, 12, 0, 9, 5, 6, 0, 3, 5, 12, 0, 9, 5, 13, 5, 6, 0,
			0, 10, 0, 0, 0, 0, 0, 0, 0, 10, 0, 10, 0, 0, 0, 0, 0, 0, 0, 10, 0,
			0, 9, 5, 5, 5, 5, 5, 5, 5, 13, 5, 13, 5, 5, 5, 5, 5, 5, 5, 12, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	int width = 21;

	/**
	 * Runs after idou because initialisers run in declaration order; 567 / 21 = 27.
	 */
	int height = idou.length / width;

	public void openTunnel() {
		// Index 278 is row 13, column 5 and 288 is row 13, column 15. The value 15 is also their
		// starting value.
		tekiidou[278] = 0xf;
		tekiidou[288] = 0xf;
	}

	public void closeTunnel() {
		// 0xb is 15 without the left bit and 0xe is 15 without the right bit, so onWay blocks
		// moves toward the outer ends of row 13.
		tekiidou[278] = 0xb;
		tekiidou[288] = 0xe;
	}

	// direction bits: 1 right, 2 down, 4 left, 8 up; the reverse of hoho is left out
	public int onWay(int x, int hoho) {
		// There is no bounds check. For example, cell value 15 with hoho 1 loses bit 4, giving 11.
		// A cell whose only exit is the reverse gives 0.
		int way = 0;
		if ((tekiidou[x] & 1) == 1 && hoho != 4) {
			way += 1;
		}
		if ((tekiidou[x] & 2) == 2 && hoho != 8) {
			way += 2;
		}
		if ((tekiidou[x] & 4) == 4 && hoho != 1) {
			way += 4;
		}
		if ((tekiidou[x] & 8) == 8 && hoho != 2) {
			way += 8;
		}
		return way;
	}

	public int onWay2(int x, int hoho) {
		// Uses the same rule on idou, so tunnel edits do not affect it.
		int way = 0;
		if ((idou[x] & 1) == 1 && hoho != 4) {
			way += 1;
		}
		if ((idou[x] & 2) == 2 && hoho != 8) {
			way += 2;
		}
		if ((idou[x] & 4) == 4 && hoho != 1) {
			way += 4;
		}
		if ((idou[x] & 8) == 8 && hoho != 2) {
			way += 8;
		}
		return way;
	}

	public int onWay(int x, int y, int hoho) {
		// A column outside 0 to 20 spills into a neighbouring row, and an index outside 0 to 566
		// throws.
		return onWay(x + y * width, hoho);
	}

	public void dump() {
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int x = i * width + j;
				// There is no separator, so multi-digit values run together.
				System.out.print(tekiidou[x]);
			}
			System.out.println();
		}

	}

	public static void main(String[] args) {
		MazeManager mazeManager = new MazeManager();
		mazeManager.dump();
	}
}
