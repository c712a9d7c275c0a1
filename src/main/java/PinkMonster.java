/*
 * A monster that starts in state 3 and picks each move by steering toward the target, or directly
 * away from it in state 1. It chooses among the direction bits the mask allows and falls back to
 * goRandom when none fit.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class PinkMonster extends MonsterSprite{
    Image img;
    public PinkMonster(int px,int py,MazeManager ms,CGloader loader){
	super(px,py,ms);
	setCGloader(loader);
    }
    public void init() {
	super.init();
	state = 3;
	homex = 10;
	homey = 13;
	nawax = 1;
	naway = 5;
	bound = 5;
	boundc = 3;
	nawabari = true;
	yowakic = 0;
    }
    public int calcDist(int mask,int px,int py) {
	int dd;
	int td = target.getD();
	// when chasing, aim ahead of the target in its current direction
	if (state==0 && !nawabari){
	    switch (td){
	    case 1: px  += 384; break;
	    case 2: py  += 384; break;
	    case 4: px  -= 384; break;
	    case 8: py  -= 384; break;
	    }
	}
	int zx = px - vx;
	int zy = py - vy;
	// state 1 runs away, so the direction is reversed
	if (state==1){
	    zx = -zx;
	    zy = -zy;
	}
	int dix = 0;
	if (zx>0) dix ++;
	if (zx<0) dix += 4;
	dix &= mask;
	int diy = 0;
	if (zy>0) diy += 2;
	if (zy<0) diy += 8;
	diy &= mask;
	// When both axes are allowed, the axis with the smaller offset wins. For example, zx=100 and
	// zy=-30 with a full mask give dix=1 and diy=8, and since |zy|<|zx| the result is 8.
	if (dix>0 && diy>0) {
	    if (abs(zy) < abs(zx)) {
		dd = diy;
	    } else 
		dd = dix;
	} else {
	    dd = (dix | diy);
	}
	// dd is zero when the offset is zero on both axes or the mask blocks every wanted bit.
	if (dd==0) dd = goRandom(mask);
	return dd;
    }

    public void paint(Graphics g,ImageObserver is) {
	// States 1 and 2 use the inherited drawing; other states crop a 14x14 frame chosen by p.
	switch (state){
	case 1: case 2:
	    super.paint(g,is);
	    break;
	default:
	    g.drawImage(loader.crop(14*p,72+2,14,14),
			x-3+8, y-3+8,14,14,is);
	}
    }
}
