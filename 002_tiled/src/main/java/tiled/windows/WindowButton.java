package tiled.windows;

import java.awt.Color;
import java.awt.Graphics;

import tiled.Handler;

/**
 * A window with a centred caption that takes clicks; a disabled one is greyed and takes none.
 */
public class WindowButton extends WindowBase {
	
	protected String text;
	protected boolean disabled;
	
	public WindowButton(int x, int y, int width, int height, Handler handler, String text) {
		super(x, y, width, height, handler);
		this.text = text;
	}
	
	public void render(Graphics g) {
		if(!visible)
			return;
		drawWindow(g);
		drawText(text, TextAlignment.CENTER, g);
		if(disabled) {
			g.setColor(new Color(64, 64, 64, 160));
			g.fillRect(x, y, width, height);
			setDefaults(g);
		}
	}
	
	public boolean isClicked() {
		return !disabled && isClickedInside();
	}
	
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
