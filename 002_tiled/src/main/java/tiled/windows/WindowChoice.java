package tiled.windows;

import java.awt.Graphics;

import tiled.Handler;

/**
 * A question with its choices as buttons below it, at the right.
 */
public class WindowChoice extends WindowMessage {
	
	protected static final int CHOICE_WIDTH = 144;
	protected WindowButtonMenu menu;
	
	public WindowChoice(Position position, String question, String[] choices, Handler handler) {
		super(position, 64, handler);
		text = question;
		menu = new WindowButtonMenu(x + width - CHOICE_WIDTH, y + height + WindowButtonMenu.SPACE, CHOICE_WIDTH, choices, handler);
	}
	
	/**
	 * @return The choice clicked in this tick, or -1; always -1 while hidden.
	 */
	public int getIndex() {
		return visible ? menu.getIndex() : -1;
	}
	
	@Override
	public void render(Graphics g) {
		if(!visible)
			return;
		super.render(g);
		menu.render(g);
	}
}
