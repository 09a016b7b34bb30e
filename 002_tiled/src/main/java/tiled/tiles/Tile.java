package tiled.tiles;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * One position of a map layer; an empty position has no texture.
 */
public class Tile {
	
	protected BufferedImage texture;
	protected boolean solid;
	
	public Tile(BufferedImage texture, boolean solid) {
		this.texture = texture;
		this.solid = solid;
	}
	
	public void render(Graphics g, int x, int y) {
		if(texture != null)
			g.drawImage(texture, x, y, null);
	}
	
	public boolean isSolid() {
		return solid;
	}
	
	public boolean hasTexture() {
		return texture != null;
	}
}
