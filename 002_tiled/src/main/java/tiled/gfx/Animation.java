package tiled.gfx;

import java.awt.image.BufferedImage;

/**
 * Frames shown one after the other, in a loop.
 */
public class Animation {
	
	/**
	 * Milliseconds each frame is shown.
	 */
	protected int speed;
	protected int index;
	protected long lastTime;
	protected long timer;
	protected BufferedImage[] frames;
	
	public Animation(int speed, BufferedImage[] frames) {
		this.speed = speed;
		this.frames = frames;
		lastTime = System.currentTimeMillis();
	}
	
	public void tick() {
		long now = System.currentTimeMillis();
		timer += now - lastTime;
		lastTime = now;
		if(timer >= speed) {
			index = (index + 1) % frames.length;
			timer = 0;
		}
	}
	
	public BufferedImage getCurrentFrame() {
		return frames[index];
	}
}
