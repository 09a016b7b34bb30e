/*
 * Looks the path up on the classpath and decodes it with ImageIO. A missing resource or a read
 * failure becomes an IllegalArgumentException naming the path.
 */
package tiled.gfx;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads images from the classpath, by paths like "/gfx/hud.png".
 */
public class ImageLoader {
	
	public static BufferedImage loadImage(String path) {
		URL url = ImageLoader.class.getResource(path);
		if(url == null)
			throw new IllegalArgumentException("Image not found: " + path);
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			throw new IllegalArgumentException("Couldn't read image: " + path, e);
		}
	}
}
