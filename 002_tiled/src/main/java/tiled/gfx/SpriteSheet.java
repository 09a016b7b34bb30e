package tiled.gfx;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * An image that sprites are cut from.
 */
public class SpriteSheet {
	
	protected BufferedImage sheet;
	
	public SpriteSheet(BufferedImage sheet) {
		this.sheet = sheet;
	}
	
	public BufferedImage crop(int x, int y, int width, int height) {
		return sheet.getSubimage(x, y, width, height);
	}
	
	/**
	 * Every pixel of the given colour becomes fully transparent; later crops share the change.
	 */
	public void makeColorTransparent(Color color) {
		BufferedImage argb = new BufferedImage(sheet.getWidth(), sheet.getHeight(), BufferedImage.TYPE_INT_ARGB);
		int rgb = color.getRGB() & 0xFFFFFF;
		for(int y = 0; y < sheet.getHeight(); y++)
			for(int x = 0; x < sheet.getWidth(); x++) {
				int p = sheet.getRGB(x, y);
				argb.setRGB(x, y, ((p & 0xFFFFFF) == rgb) ? 0 : p);
			}
		sheet = argb;
	}
}
