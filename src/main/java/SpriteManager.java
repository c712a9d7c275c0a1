import java.awt.Graphics;
import java.awt.image.ImageObserver;

/**
 * Holds up to a fixed number of sprites, in the order added, and passes each call on to all of
 * them. Only monsters go in a manager that is asked setNawabari or isMonsterHit.
 */
public class SpriteManager{
	Sprite[] sprites;
	int count;

	public SpriteManager(int max){
		sprites=new Sprite[max];
	}
	public void add(Sprite s){
		// Adding more than max sprites throws ArrayIndexOutOfBoundsException.
		sprites[count++]=s;
	}
	public Sprite getSprite(int i){
		return sprites[i];
	}
	public void init(){
		for(int i=0;i<count;i++) sprites[i].init();
	}
	public void run(){
		for(int i=0;i<count;i++) sprites[i].run();
	}
	public void draw(Graphics g,ImageObserver io){
		for(int i=0;i<count;i++) sprites[i].draw(g,io);
	}
	public void setShow(boolean show){
		for(int i=0;i<count;i++) sprites[i].setShow(show);
	}
	public void setNawabari(boolean nb){
		// Any sprite here that is not a MonsterSprite throws ClassCastException.
		for(int i=0;i<count;i++) ((MonsterSprite)sprites[i]).setNawabari(nb);
	}
	/**
	 * Returns the first monster whose hit box overlaps the hit box of pac, or null.
	 */
	public MonsterSprite isMonsterHit(Sprite pac){
		int px=pac.x+pac.ax;
		int py=pac.y+pac.ay;
		for(int i=0;i<count;i++){
			Sprite s=sprites[i];
			int sx=s.x+s.ax;
			int sy=s.y+s.ay;
			// Strict comparisons: boxes that only share an edge do not hit, e.g. pac at x 0 with
			// aw 8 and a monster at x 8 gives 8<8, no hit.
			if(sx<px+pac.aw && px<sx+s.aw && sy<py+pac.ah && py<sy+s.ah){
				return (MonsterSprite)s;
			}
		}
		return null;
	}
}
