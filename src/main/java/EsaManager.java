import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The dots and power pellets on the player's map, one kind per cell: 0 nothing, 1 a dot, 2 a power
 * pellet. Each is drawn into the background image, centred where the sprites centre a cell.
 */
public class EsaManager{
	MazeManager maze=new MazeManager();
	/**
	 * maze is declared first, so it is already built when its idou length sizes this array; cell
	 * (cx,cy) lives at cx+cy*maze.width.
	 */
	int[] esa=new int[maze.idou.length];
	int remain;
	Graphics offG;

	/**
	 * Lays a dot on each open cell, but in rows 9 to 17 only on columns 5 and 15, with power
	 * pellets at the four cells (1,3), (19,3), (1,19) and (19,19).
	 */
	public void init(Image offImage){
		offG=offImage.getGraphics();
		remain=0;
		for(int cy=0;cy<maze.height;cy++){
			for(int cx=0;cx<maze.width;cx++){
				int i=cx+cy*maze.width;
				esa[i]=0;
				if(maze.idou[i]!=0 && (cy<9 || cy>17 || cx==5 || cx==15)){
					esa[i]=1;
					// The kind is set before fill, because fill reads it to choose a 6 px or a 2
					// px square.
					if((cx==1 || cx==19) && (cy==3 || cy==19)) esa[i]=2;
					remain++;
					fill(cx,cy,Color.white);
				}
			}
		}
	}
	public int getRemain(){
		return remain;
	}
	/**
	 * Returns what lay on the cell, 0, 1 or 2, and erases it.
	 */
	public int eatEsa2(int cx,int cy){
		int i=cx+cy*maze.width;
		int ret=esa[i];
		if(ret>0){
			// Erased before esa[i] is zeroed, since fill reads the kind for its size; zeroing
			// first would black out only 2 px of a pellet.
			fill(cx,cy,Color.black);
			esa[i]=0;
			// An empty cell returns 0 and leaves remain as it was.
			remain--;
		}
		return ret;
	}
	// a dot is 2 px square, a power pellet 6 px, both centred on pixel (cx*8+12, cy*8+12)
	void fill(int cx,int cy,Color c){
		int s=2;
		if(esa[cx+cy*maze.width]==2) s=6;
		offG.setColor(c);
		offG.fillRect(cx*8+12-s/2,cy*8+12-s/2,s,s);
	}
}
