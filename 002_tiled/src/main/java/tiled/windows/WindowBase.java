package tiled.windows;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import tiled.Handler;

/**
 * A window drawn with the handler's Windowskin, its standard font and default font colour.
 * The size is read when drawing, so subclasses may set it after the constructor.
 *
 */
public class WindowBase {
	
	public enum TextAlignment {LEFT, CENTER, RIGHT};
	
	/**
	 * Vertical places on the screen for windows as wide as the screen.
	 */
	public enum Position {MIDDLE, BOTTOM};
	
	protected Handler handler;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected int border = 8;
	protected String title;
	protected Font defaultFont;
	protected Color defaultColor;
	protected boolean visible = true;
	
	public WindowBase(int x, int y, int width, int height, Handler handler) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.handler = handler;
		defaultFont = handler.getStandardFont();
		defaultColor = handler.getDefaultFontColor();
	}
	
	/**
	 * Draws the skin over the window, its frame and the title at the top left, and leaves the
	 * default font and colour set.
	 */
	public void drawWindow(Graphics g) {
		if(!visible)
			return;
		g.drawImage(handler.getWindowskin().getImage(), x, y, width, height, null);
		g.setColor(Color.WHITE);
		g.drawRect(x + 1, y + 1, width - 3, height - 3);
		setDefaults(g);
		if(title != null)
			g.drawString(title, x + border, y + border + g.getFontMetrics().getAscent());
	}
	
	protected void setDefaults(Graphics g) {
		if(defaultFont != null)
			g.setFont(defaultFont);
		if(defaultColor != null)
			g.setColor(defaultColor);
	}
	
	/**
	 * Draws the lines of text (split at '\n') centred vertically in the window, with the current
	 * font and colour.
	 */
	public void drawText(String text, TextAlignment alignment, Graphics g) {
		if(!visible || text == null)
			return;
		FontMetrics fm = g.getFontMetrics();
		String[] lines = text.split("\n");
		int ty = y + (height - fm.getHeight() * lines.length) / 2 + fm.getAscent();
		for(String line : lines) {
			int tx = x + border;
			if(alignment == TextAlignment.CENTER)
				tx = x + (width - fm.stringWidth(line)) / 2;
			else if(alignment == TextAlignment.RIGHT)
				tx = x + width - border - fm.stringWidth(line);
			g.drawString(line, tx, ty);
			ty += fm.getHeight();
		}
	}
	
	/**
	 * Draws the string in the current colour over an outline of the given colour.
	 */
	public void drawOutlineString(Graphics g, String s, int x, int y, Color outline) {
		drawOutlineString(g, s, x, y, outline, g.getColor());
	}
	
	public void drawOutlineString(Graphics g, String s, int x, int y, Color outline, Color textColour) {
		g.setColor(outline);
		g.drawString(s, x - 1, y - 1);
		g.drawString(s, x + 1, y - 1);
		g.drawString(s, x - 1, y + 1);
		g.drawString(s, x + 1, y + 1);
		g.setColor(textColour);
		g.drawString(s, x, y);
	}
	
	/**
	 * @return Whether a click of this tick fell inside this visible window.
	 */
	protected boolean isClickedInside() {
		return visible && handler.getMouseManager().isClicked(x, y, width, height);
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
