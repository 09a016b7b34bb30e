package tiled.windows;

import java.awt.FontMetrics;
import java.awt.Graphics;

import tiled.Handler;

/**
 * A window with a title and a text of one or more lines ('\n'); it is shown unless hidden.
 */
public class WindowMessage extends WindowBase {
	
	protected static final int MARGIN = 16;
	protected String text;
	protected boolean clicked;
	
	public WindowMessage(int x, int y, int width, int height, Handler handler) {
		super(x, y, width, height, handler);
	}
	
	/**
	 * A window as wide as the screen, less a margin, in the middle or at the bottom.
	 */
	public WindowMessage(Position position, int height, Handler handler) {
		super(MARGIN, 0, handler.getWindowWidth() - MARGIN * 2, height, handler);
		if(position == Position.MIDDLE)
			y = (handler.getWindowHeight() - height) / 2;
		else
			y = handler.getWindowHeight() - height - MARGIN;
	}
	
	public void tick() {
		clicked = isClickedInside();
	}
	
	public void render(Graphics g) {
		if(!visible)
			return;
		drawWindow(g);
		if(text == null)
			return;
		FontMetrics fm = g.getFontMetrics();
		int ty = y + border + fm.getAscent() + (title != null ? fm.getHeight() : 0);
		for(String line : text.split("\n")) {
			g.drawString(line, x + border, ty);
			ty += fm.getHeight();
		}
	}
	
	public boolean isClicked() {
		return clicked;
	}
	
	public void setText(String text) {
		this.text = text;
	}
}
