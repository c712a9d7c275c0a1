/*
 * A monster that keeps MonsterSprite's movement and drawing, changing only its starting values in
 * init.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class RedMonster extends MonsterSprite{
    Image img;
    public RedMonster(int px,int py,MazeManager ms,CGloader loader){
	super(px,py,ms);
	setCGloader(loader);
    }
    public void init() {
	super.init();
	// These assignments come after super.init(), so they replace whatever the base init set,
	// including the starting direction d.
	state = 0;
	homex = 10;
	homey = 13;
	nawax = 20;
	naway = 5;
	bound = 5;
	nawabari = true;
	yowakic = 0;
	d = 4;
    }

    public void paint(Graphics g,ImageObserver is) {
	super.paint(g,is);
    }
}
