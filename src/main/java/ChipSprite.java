/*
 * Crops one piece of the sheet once, starts hidden, and paints it scaled to 16 by 16 at x+4, y+4.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ChipSprite extends Sprite {

	Image image;

	public ChipSprite(int x, int y, CGloader loader, int cropx, int cropy, int cropw, int croph) {
		super(x, y);

		image = loader.crop(cropx, cropy, cropw, croph);
		show = false;
	}

	public void paint(Graphics g, ImageObserver imgobs) {
		g.drawImage(image, x - 4 + 8, y - 4 + 8, 16, 16, imgobs);
	}
}
