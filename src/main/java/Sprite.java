import java.awt.Graphics;
import java.awt.image.ImageObserver;

/**
 * Base of every actor: pixel position x,y, direction d with bits 1 right, 2 down, 4 left and 8 up,
 * and the hit box ax,ay,aw,ah inside the sprite.
 */
public abstract class Sprite{
	int x,y;
	int d;
	int ax,ay,aw,ah;
	boolean show=true;
	CGloader loader;
	Sprite target;

	public Sprite(int x,int y){
		this.x=x;
		this.y=y;
	}
	public Sprite(int x,int y,int w,int h){
		this(x,y);
		// By default the hit box covers the whole w by h sprite from its top-left corner.
		setAtari(0,0,w,h);
	}
	public void setAtari(int x,int y,int w,int h){
		ax=x;
		ay=y;
		aw=w;
		ah=h;
	}
	public void setCGloader(CGloader loader){
		this.loader=loader;
	}
	public void setTarget(Sprite target){
		this.target=target;
	}
	public void setXY(int x,int y){
		this.x=x;
		this.y=y;
	}
	public void setShow(boolean show){
		this.show=show;
	}
	public int getX(){
		return x;
	}
	public int getY(){
		return y;
	}
	public int getD(){
		return d;
	}
	public void init(){}
	public void run(){}
	/**
	 * show gates only painting; run is not affected by it.
	 */
	public void draw(Graphics g,ImageObserver io){
		if(show) paint(g,io);
	}
	public abstract void paint(Graphics g,ImageObserver io);
}
