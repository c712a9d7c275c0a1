/*
 * Runs the game as an applet or, through main, in a window: init loads sounds, images and sprites,
 * and a game thread plays games forever while paint draws a double-buffered frame. run repeats
 * games of three lives, gameMain plays one life of a level, and gameTheater plays the interlude
 * after level 2. Game steps are paced by waitFrame, which blocks until notifyFrame is called and
 * returns timer.frames(), and each loop runs that many steps before one repaint. key is written by
 * handleEvent and read by the game loops.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

public class Pacmaso extends Applet implements Runnable{
	Thread thread;
	VolatileImage offImage;
	AudioClip startsnd;
	AudioClip eat1;
	AudioClip eat2;
	AudioClip powersnd;
	AudioClip eyesnd;
	AudioClip eatsnd;
	AudioClip theatersnd;
	Image bg,bg0;
	CGloader loader;
	MazeManager mzmanager;
	EsaManager emanager;
	SpriteManager spmanager;
	SpriteManager chipmanager;
	MonsterSprite aka,ao,pink,dai;
	PacSprite pac;
	AttractManager atMng;
	Timer timer;
	int key=0;
	int score;
	int zanki;
	boolean loadOK=false,isAtrac=false;

    public void init(){
    	ClassLoader cld=getClass().getClassLoader();
		Toolkit tk=Toolkit.getDefaultToolkit();
        try{
            startsnd=newAudioClip(cld.getResource("0.wav"));
            eat1=newAudioClip(cld.getResource("3.wav"));
            eat2=newAudioClip(cld.getResource("2.wav"));
            powersnd=newAudioClip(cld.getResource("10.wav"));
            eyesnd=newAudioClip(cld.getResource("11.wav"));
            eatsnd=newAudioClip(cld.getResource("7.wav"));
            theatersnd=newAudioClip(cld.getResource("1.wav"));
        }catch(Exception e){
            e.printStackTrace();
        }
		bg0=tk.createImage(cld.getResource("main.png"));
		// bg is a working copy that esaInit refreshes from bg0 and passes to emanager.init.
		bg=new BufferedImage(256,224,BufferedImage.TYPE_INT_ARGB_PRE);
		MediaTracker mt=new MediaTracker(this);
		mt.addImage(bg0,0);
		try{
			// Waits for main.png to load, since esaInit copies it into bg.
			mt.waitForID(0);
		}catch(Exception e){
			e.printStackTrace();
		}
		loader=new CGloader("pacchr.png",this);
		loader.setAlpha(0,8);
		mzmanager=new MazeManager();
		emanager=new EsaManager();
		spmanager=new SpriteManager(4);
		chipmanager=new SpriteManager(5);
		pac=new PacSprite(10,20,loader);
		aka=new RedMonster(10,10,mzmanager,loader);
		aka.setTarget(pac);
		spmanager.add(aka);
		ao=new BlueMonster(9,13,mzmanager,loader);
		ao.setTarget(pac);
		spmanager.add(ao);
		pink=new PinkMonster(10,13,mzmanager,loader);
		pink.setTarget(pac);
		spmanager.add(pink);
		dai=new DaiMonster(11,13,mzmanager,loader);
		dai.setTarget(pac);
		spmanager.add(dai);
		for(int i=0;i<5;i++){
			chipmanager.add(new ChipSprite(i*16,0,loader,i*16,14*9+4,16,16));
		}
		atMng=new AttractManager(loader);
		timer=new Timer(this,16);
		setBackground(Color.black);
		setSize(256,224);
		offImage=createVolatileImage(256,224);
	}

	public void paint(Graphics g){
		if(!loadOK){
			return;
		}
		// Redraws into the volatile buffer until its contents survive, recreating it if it no
		// longer fits the screen's configuration.
		do{
			if(offImage.validate(getGraphicsConfiguration())==
								VolatileImage.IMAGE_INCOMPATIBLE){
				offImage=createVolatileImage(256,224);
			}
			Graphics og=offImage.getGraphics();
			og.drawImage(bg,0,0,this);
			spmanager.draw(og,this);
			pac.draw(og,this);
			chipmanager.draw(og,this);
			if(isAtrac) atMng.draw(og,this);
			og.dispose();
			g.drawImage(offImage,0,0,this);
		}while(offImage.contentsLost());
	}
	/**
	 * Skipping the default background clear before paint avoids flicker.
	 */
	public void update(Graphics g){
		paint(g);
	}
	
	public void start(){
		System.gc();
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}
	public void stop(){
		if (thread != null) {
			powersnd.stop();
			eyesnd.stop();
			thread.stop();
			thread = null;
		}
	}
	public void run(){
		while(true){
		score=0;
		zanki=3;
		int level=1;
		esaInit();
		loadOK=true;
		while(zanki>0){
			if(gameMain(level)==2){
				if(level==2)gameTheater();//theater
				level++;
				// Gives back the life gameMain took at its start, so clearing a level costs none.
				zanki++;
				esaInit();
			}
		}
		isAtrac=true;
		spmanager.setShow(false);
		pac.setShow(false);
		atMng.player=true;
		atMng.ready=false;
		atMng.gameover=true;
		repaint();
		timer.on();
		key=0;
		// The game-over screen stays until an arrow key sets key above 0.
		while(key<=0){
			waitFrame();
		}
		timer.off();
		atMng.player=false;
		atMng.gameover=false;
		}
	}
	public void esaInit(){
		Graphics g=bg.getGraphics();
		g.drawImage(bg0,0,0,null);
		g.dispose();
		emanager.init(bg);
	}
	public int gameMain(int level){
		atMng.init(bg,score,zanki);
		spmanager.init();
		pac.init();
		int ret=0,eatenc=0,el=0,pwfl=0;
		isAtrac=true;
		int waitc;
		// Only the first life of a fresh game waits 2000 ms and plays the start tune.
		if(score==0 && zanki==3){
			waitc=2000;
			startsnd.play();
		}else
			waitc=1000;
		spmanager.setShow(false);
		pac.setShow(false);
		atMng.player=true;
		atMng.ready=true;
		repaint();
		sleep(waitc);
		atMng.setZanki(--zanki);
		spmanager.setShow(true);
		pac.setShow(true);
		atMng.player=false;
		atMng.ready=true;
		repaint();
		sleep(waitc);
		isAtrac=false;
		int tc=0;
		timer.on();
		int lc=1;
		while(ret==0){
			// lc is the number of frames reported since the last wait, so the logic catches up
			// when drawing falls behind.
			for(int i=0;i<lc;i++){
				int preSc=score;
				// Toggles the monsters' nawabari flag by step count: off at 300, on at 1500, off
				// at 1800, on at 3000, off at 3300.
				if(tc==60*55)spmanager.setNawabari(false);
				else  if(tc==60*50)spmanager.setNawabari(true);
				else  if(tc==60*30)spmanager.setNawabari(false);
				else  if(tc==60*25)spmanager.setNawabari(true);
				else  if(tc==60*5)spmanager.setNawabari(false);
				spmanager.run();
				MonsterSprite m=spmanager.isMonsterHit(pac);
				if(m!=null){
					int stat=m.getState();
					// Touching a chasing monster ends the life with ret 1; eyes and monsters at
					// home do nothing.
					if(stat==0)ret=1;
					if(stat==1){
						eatenc++;
						// Each monster in one power period doubles: 200, 400, 800, 1600; eatenc also
						// selects the matching chip.
						score+=(1<<eatenc)*100;
						Sprite s=chipmanager.getSprite(eatenc);
						s.setXY(m.getX(),m.getY());
						s.setShow(true);
						m.setShow(false);
						pac.setShow(false);
						if(pwfl!=0)powersnd.stop();
						if(el!=0)eyesnd.stop();
						try{
							Thread.sleep(50);
						}catch(Exception ee){}
						eatsnd.play();
						repaint();
						for(int ii=0;ii<50;ii++){
							try{
							Thread.sleep(10);
							}catch(Exception e){}
						}
						// Counts frames again from here, so the pause is not made up at once.
						timer.frames();
						s.setShow(false);
						m.setShow(true);
						pac.setShow(true);
						m.medama();
						el=1;
						if(el!=0)eyesnd.loop();
						// The power tune restarts if it was playing, after a short pause when the
						// eyes tune has just started.
						if(pwfl!=0){
							if(el!=0){
								try{
									Thread.sleep(10);
								}catch(Exception e){}
							}
						powersnd.loop();
						}
					}
				}
				pac.setKey(key);
				int eat=pac.run(mzmanager,emanager);
				if(eat>0){
					int remain=emanager.getRemain();
					// Alternates two chomp sounds by the parity of the dots left.
					if(remain%2>0) eat1.play();
					else eat2.play();
					score+=10;
					if(remain<=0){
						ret=2;
					}
				}
				// eat 2 is a power pellet, worth 10 plus 40; it frightens all four monsters and
				// restarts the doubling count.
				if(eat==2){
					aka.yowaki();
					ao.yowaki();
					pink.yowaki();
					dai.yowaki();
					pac.powerup();
					eatenc=0;
					score+=40;
					powersnd.loop();
					pwfl=1;
				}
				if(pwfl!=0){
					// The siren stops when the power period ends or no monster is still
					// frightened.
					if(!pac.isPower()
						|| (!(aka.getState()==1 || ao.getState()==1
						|| pink.getState()==1 || dai.getState()==1))){
						powersnd.stop();
						pwfl=0;
					}
				}
				if(el!=0){
					if(!(aka.getState()==2 || ao.getState()==2 || pink.getState()==2
						|| dai.getState()==2)){
						eyesnd.stop();
						el=0;
					}
				}
				if(score!=preSc) atMng.setScore(score);
				tc++;
				// Leaves the catch-up loop at once so no steps run after the life ends or the
				// level clears.
				if(ret>0) break;
			}
			repaint();
			lc=waitFrame();
		}
		timer.off();
		powersnd.stop();
		eyesnd.stop();
		// Holds the final frame for 2 seconds before the caller moves on.
		try{
			Thread.sleep(2000);
		}catch(Exception e){}
		return ret;
	}

	public void gameTheater(){
		// Blanks bg; esaInit redraws the maze after the interlude.
		Graphics g=bg.getGraphics();
		g.setColor(Color.black);
		g.fillRect(0,0,256,224);
		g.dispose();
		int px=256,ax=288,p,y=100,i=0;
		spmanager.setShow(false);
		pac.init();
		pac.setShow(true);
		aka.init();
		aka.setShow(true);
		timer.on();
		int tf=1;
		theatersnd.play();
		// Once i reaches 360, each frame advances a single step, so the last 20 steps play one per
		// frame.
		while(i<360+20){
			for(int etc=0;etc<tf;etc++){
				p=2;
				switch((i>>2)%4){
					case 1:p+=4;
						break;
					case 3:p=8;
				}
				pac.setP(p);
				// Pac starts at 256 with the red monster 32 pixels behind, both moving left one
				// pixel per step.
				pac.setXY(px--,y);
				aka.setXY(ax--,y);
				i++;
				if(i>=360) break;
			}
			repaint();
			tf=waitFrame();
		}
		// The second pass reverses roles: the frightened monster leads rightward and pac follows
		// 32 pixels behind.
		px=-32;
		ax=0;
		aka.yowaki();
		theatersnd.play();
		i=0;
		while(i<360+20){
			for(int etc=0;etc<tf;etc++){
				p=0;
				switch((i>>2)%4){
					case 1:p+=4;
						break;
					case 3:p=8;
				}
				pac.setP(p);
				pac.setXY(px++,y);
				aka.setXY(ax++,y);
				i++;
				if(i>=360) break;
			}
			repaint();
			tf=waitFrame();
		}
		timer.off();
	}

	public void sleep(int ms){
		try{
			Thread.sleep(ms);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
  /**
   * Arrow keys set key to a direction bit; other keys are consumed but leave key unchanged.
   */
  public boolean handleEvent(Event s){
    switch (s.id) {
     case Event.KEY_PRESS:
     case Event.KEY_ACTION:
        // direction bits: 1=+x, 2=+y, 4=-x, 8=-y
        switch (s.key) {
        case Event.UP:
          key=8;
          break;
        case Event.DOWN:
          key=2;
          break;
        case Event.LEFT:
          key=4;
          break;
        case Event.RIGHT:
          key=1;
          break;
        }
        return true;
     default:
       return false;
    }
  }
	/**
	 * Blocks until notifyFrame wakes the game thread, then returns the frames counted by timer.
	 */
	private synchronized int waitFrame(){
		try{
			wait();
		}catch(InterruptedException e){
		}
		return timer.frames();
	}
	public final synchronized void notifyFrame(){
		notifyAll();
	}

	/**
	 * Sizes the frame to the game plus its insets, then calls init and start as an applet host
	 * would.
	 */
	public static void main(String[] args){
		Pacmaso pacmaso=new Pacmaso();
		pacmaso.setSize(256,224);
		Frame f=new Frame("Pacmaso");
		f.addWindowListener(new WindowCloser(pacmaso));
		f.addNotify();
		Insets ins=f.getInsets();
		int width=ins.left+ins.right;
		int height=ins.top+ins.bottom;
		f.add(pacmaso);
		f.setSize(pacmaso.getWidth()+width,
                   pacmaso.getHeight()+height);
		f.setVisible(true);
		pacmaso.requestFocus();
		pacmaso.init();
		pacmaso.start();
	}
}
