/*
 * Moves one monster cell by cell in fixed-point units, 128 per cell and 16 per pixel. On each cell
 * boundary run takes the open ways from the maze manager and picks a direction bit toward a goal
 * chosen by state, and idou then advances within the cell. yowaki, medama and hanten switch it
 * between chasing, frightened, eyes and home, and paint draws the matching image.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

public class MonsterSprite extends Sprite{
	int state; // 0=normal, 1=frightened, 2=eyes returning home, 3=inside home
	int homex,homey;
	int nawax,naway;
	boolean nawabari;
	int bound, boundc; // bounces inside home before leaving
	int yowakic; // KeepFright
	int vx,vy; //virtual
	int cx,cy,cx0,cy0; // cell coordinates
	/**
	 * m is progress through the current cell, from 0 to 128.
	 */
	int m,p,timer;
	MazeManager manager;

	public MonsterSprite(int cx,int cy,MazeManager mzm){
		super((cx<<3),(cy<<3),8,8);
		setAtari(2,2,4,4);
		this.manager=mzm;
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
		p=2;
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
	public void setP(int p){
		this.p=p;
	}
	public int getX(){
		return vx>>4;
	}
	public int getY(){
		return vy>>4;
	}
	public int getCX(){
		return vx>>7;
	}
	public int getCY(){
		return vy>>7;
	}
	public int getState(){
		return state;
	}
	public int abs(int a) {
		if(a<0) return -a;
		return a;
	}
	public void run(){
		int nx=target.getX();
		int ny=target.getY();
		if(state==1 && yowakic--<=0)state=0;
		// Direction is decided only on a cell boundary, and m starting at 0 makes the first call
		// decide. Adding 32 before truncating snaps to the nearest cell start, e.g. vx 1270
		// becomes 1302 then 1280, cell 10.
		if(m<=0 || m>=128){
			m=0;
			vx+=32;
			vy+=32;
			vx=(vx>>7)<<7;
			vy=(vy>>7)<<7;
			cx=vx>>7;
			cy=vy>>7;
			if(state==2 && cx==homex && cy==homey){
				state=3;
				boundc=bound;
			}
			if(state==3 && cx==10 && cy==10){
				state=0;
			}
			if(state==2){
				if(cx==10 && cy>=10 && cy<=11){
					d=2;
				}else{
				if(cx==10 && cy>=12 && cy<=13){
					int dx=homex<<7;
					int dy=homey<<7;
					int o=manager.onWay(cx,cy,d);
					d=calcDist(o,dx,dy);
				}else{
				
				int o=manager.onWay(cx,cy,d);
				if(cy>=18){
					d=calcDist(o,cx<<7,17<<7);
				}else{
					d=calcDist(o,10<<7,10<<7);
				}
				}
				}
			}else{
			
			if(state==3){
				d=0;
				// Bounces up and down while boundc lasts, then steers to (10,10) to leave.
				if(boundc==0){
					int o=manager.onWay(cx,cy,d);
					d=calcDist(o,10<<7,10<<7);
				}else{
					if(cy==12)d=2;
					else d=8;
					boundc--;
				}
			
			}else{// state 0 or 1
				int dx,dy;
				if(state==0 && nawabari){
					dx=nawax<<7;
					dy=naway<<7;
				}else{
					dx=nx<<4;
					dy=ny<<4;
				}
				// onWay(cx,cy) reads cell cx+cy*width, the maze being 21 cells wide.
				int o=manager.onWay(cx,cy,d);
				d=calcDist(o,dx,dy);
			}
			}
		}
		idou();
		x=vx>>4;
		y=vy>>4;
	}


	/**
	 * Keeps only the open steps toward (dx,dy). If both axes are open, the vertical step wins when
	 * its gap is no larger, e.g. 384 right and 128 down gives 2. Frightened monsters negate the
	 * gaps to flee, and with no open step a random open way is used.
	 */
	public int calcDist(int onway,int dx,int dy){
					int h=0,v=0,x,y,dir;
					
					x=dx-vx;
					y=dy-vy;
					if(state==1){
						x=-x;
						y=-y;
					}
					if(x>0)h+=1;
					if(x<0)h+=4;
					h=h&onway;
					if(y>0)v+=2;
					if(y<0)v+=8;
					v=v&onway;
					if(h>0 && v>0){
						if(abs(y)<=abs(x))dir=v;
						else dir=h;
					}else{
						dir=h|v;
					}
					if(dir==0) dir=goRandom(onway);
					return dir;
	}
	public int goRandom(int ow){
		int[] r=new int[4];
		int k=0;
		if((ow&1)>0)r[k++]=1;
		if((ow&2)>0)r[k++]=2;
		if((ow&4)>0)r[k++]=4;
		if((ow&8)>0)r[k++]=8;
		if(k>0) 
			return r[(int)(Math.random()*k)];
		return 0;
	}
	/**
	 * Speed is 10, 6 when frightened, 4 at the row-13 tunnel ends and 24 as eyes, clipped so m
	 * ends exactly on 128; x wraps over 2560, twenty cells.
	 */
	public void idou(){
		if(d>0){
		int stop=10;
		if(state==1)stop=6;
		if(cy==13 && (cx<4 ||cx>18)) stop=4;
		if(state==2) stop=24;
		if(m+stop>128) stop=128-m;
			// 1: +x, 2: +y, 4: -x, 8: -y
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
			if(((timer++)>>3)%2 == 1) p+=4;
			m+=stop;
		}
	}
	public void hanten(){
		switch (d){
		case 1:
			d=4;
			break;
		case 2:
			d=8;
			break;
		case 4:
			d=1;
			break;
		case 8:
			d=2;
		}
		// Mirrors the progress so the monster turns around mid-cell without jumping.
		if(d>0) m=128 - m;
	}
	public void setNawabari(boolean nb){
		this.nawabari=nb;
	}
	public boolean yowaki(){
		if(state==2) return false;
		if(state==0) hanten();
		state=1;
		yowakic=160*3;
		return true;
	}
	public boolean medama(){
		if(state==1){
			state=2;
			return true;
		}
		return false;
	}
	public void paint(Graphics g,ImageObserver io){
		BufferedImage img;
		switch(state){
		case 1:
			int xp=0;
			// In the last 180 frightened frames the image alternates every 16 frames.
			if(yowakic<60*3 && (yowakic>>4)%2==0) xp=14*2;
			img=loader.crop(xp,14*8+4,14,14);
			break;
		case 2:
			img=loader.crop(14*4+p*14,14*8+4,14,14);
			break;
		default:
			img=loader.crop(14*p,14*4+4,14,14);
		}
		g.drawImage(img,x-3+8,y-3+8,14,14,io);
	}
	public String toString(){
		return super.toString()+" cx: "+cx+" cy: "+cy;
	}
}
