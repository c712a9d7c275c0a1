/*
 * Moves the player cell by cell in the same fixed-point units as the monsters, turning only where
 * the maze allows and eating at each cell reached. run applies the pressed key and returns what
 * eatEsa2 reported for the cell, while idou advances and animates. powerup starts a power period,
 * counted down by run, that raises speed.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class PacSprite extends Sprite{
	boolean ispower;
	int powerc;
	int key;
	int vx,vy,cx,cy;
	int cx0,cy0;
	int m,p;
	int timer;
	Image img;
	public PacSprite(int cx,int cy,CGloader loader){
		super((cx<<3),(cy<<3),8,8);
		setCGloader(loader);
		setAtari(2,2,4,4);
		this.cx0=cx;
		this.cy0=cy;
	}
	public void init(int cx,int cy){
		this.cx=cx;
		this.cy=cy;
		this.x=cx<<3;
		this.y=cy<<3;
		this.vx=cx<<7;
		this.vy=cy<<7;
		m=0;
		d=4;
		p=2;
		ispower=false;
		powerc=0;
		timer=0;
	}
	public void init(){
		init(cx0,cy0);
	}
	public void setCXCY(int cx, int cy){
		this.cx=cx;
		this.cy=cy;
		this.x=cx<<3;
		this.y=cy<<3;
		this.vx=cx<<7;
		this.vy=cy<<7;
	}
	public void setKey(int k){
		key=k;
	}
	public void setP(int p){
		this.p=p;
	}
	public int getX(){
		return vx>>4;
	}
	public int getY(){
		return vy>>4;
	}
	public int getD(){
		return d;
	}
	public int getCX(){
		return vx>>7;
	}
	public int getCY(){
		return vy>>7;
	}
	public void powerup(){
		ispower=true;
		powerc=3*160;
	}
	public boolean isPower(){
		return ispower;
	}
	public int abs(int a) {
		if(a<0) return -a;
		return a;
	}
	public int run(MazeManager mzmanager,EsaManager eManager){
		int ret=0;
		if(ispower && powerc--<=0) ispower=false;
		if(m>0 && m<128){
			// reversing is allowed between cells
			if(key==1 && d==4){
				d=1;
				// Mirroring the progress keeps the position unchanged while the direction flips.
				m=128 - m;
			}else
			if(key==4 && d==1){
				d=4;
				m=128 - m;
			}else
			if(key==2 && d==8){
				d=2;
				m=128 - m;
			}else
			if(key==8 && d==2){
				d=8;
				m=128 - m;
			}
		}else{
			m=0;
			cx=vx>>7;
			cy=vy>>7;
			ret=eManager.eatEsa2(cx,cy);
			// key stays set, so a turn pressed early is taken at the first cell where it is open.
			if(key>0){
				int o=mzmanager.onWay2(cx+cy*mzmanager.width,key)& key;
				if(o>0) d=o;
			}
			int o=mzmanager.onWay2(cx+cy*mzmanager.width,d);
			// Masking with the open ways stops the player, d 0, against a wall.
			d=d&o;
			if(cy==13) mzmanager.openTunnel();
			else mzmanager.closeTunnel();
		}
		idou();
		x=vx>>4;
		y=vy>>4;
		return ret;
	}
	public void idou(){
		if(d>0){
		int stop=10;
		if(ispower) stop=12;
		if(m+stop>128) stop=128-m;
			switch (d){
			case 1:
				vx=vx+stop;
				if(vx>=2560) vx=0;
				p=0;
				break;
			case 2:
				vy=vy+stop;
				p=1;
				break;
			case 4:
				vx=vx-stop;
				if(vx<0) vx+=2560;
				p=2;
				break;
			case 8:
				vy=vy-stop;
				p=3;
			}
			// Every 4 calls the frame cycles through base, base plus 4, base, and the shared frame
			// 8.
			switch((timer++>>2)%4){
			case 1:p+=4;
				break;
			case 3:p=8;
			}
			m+=stop;
		}
	}
	public void paint(Graphics g,ImageObserver io){
		img=loader.crop(14*p,14*3+4,14,14);
		g.drawImage(img,x-3+8,y-3+8,14,14,io);
	}
}
