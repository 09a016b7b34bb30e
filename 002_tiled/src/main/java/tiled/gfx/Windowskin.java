package tiled.gfx;

import java.awt.image.BufferedImage;

/**
 * The image the windows are drawn with: it is stretched over each window.
 */
public class Windowskin {
	
	protected BufferedImage image;
	
	public Windowskin(String path) {
		image = ImageLoader.loadImage(path);
	}
	
	public BufferedImage getImage() {
		return image;
	}
}
