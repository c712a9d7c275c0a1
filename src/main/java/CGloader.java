/*
 * Holds a sprite sheet as an ARGB BufferedImage and hands out rectangles of it. The sheet comes
 * either from an existing Image drawn into a buffer of the given size, or from a class-path
 * resource. That resource is waited on with a MediaTracker before its size is read. setAlpha makes
 * one colour transparent everywhere.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class CGloader {

	BufferedImage image;

	int w;

	int h;

	public CGloader(Image image, int w, int h) {
		this.image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics ig = this.image.getGraphics();
		ig.drawImage(image, 0, 0, null);
		this.w = w;
		this.h = h;
	}

	public CGloader(String imageFile, Applet applet) {
		Toolkit kit = Toolkit.getDefaultToolkit();
		ClassLoader loader = applet.getClass().getClassLoader();
		Image image = kit.createImage(loader.getResource(imageFile));

		MediaTracker tracker = new MediaTracker(applet);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Read only after the wait, since getWidth and getHeight return -1 while the size is
		// unknown.
		w = image.getWidth(applet);
		h = image.getHeight(applet);
		this.image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics ig = this.image.getGraphics();
		ig.drawImage(image, 0, 0, null);
		ig.dispose();
	}

	public Image getImage() {
		return image;
	}

	public void setAlpha(int x, int y) {
		int rgb = image.getRGB(x, y);
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				// Matches the exact ARGB value only; writing 0 leaves a fully transparent pixel.
				if (image.getRGB(j, i) == rgb) {
					image.setRGB(j, i, 0);
				}
			}
		}
	}

	public BufferedImage crop(int x, int y, int width, int height) {
		// getSubimage shares pixels with the sheet, so a later setAlpha also shows in pieces
		// already cropped. A rectangle outside the sheet raises RasterFormatException.
		return image.getSubimage(x, y, width, height);
	}
}
