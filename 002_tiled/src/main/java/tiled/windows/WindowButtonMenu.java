/*
 * Builds one WindowButton per option string, stacked at a fixed pitch, and reports which enabled
 * button was clicked. getIndex scans the buttons in order and returns the first one that reports a
 * click, so the caller polls it during the tick in which the click is seen.
 */
package tiled.windows;

import java.awt.Graphics;

import tiled.Handler;

/**
 * Buttons stacked downwards, one per option.
 */
public class WindowButtonMenu {
	
	public static final int BUTTON_HEIGHT = 56;
	public static final int SPACE = 8;
	
	protected WindowButton[] buttons;
	
	public WindowButtonMenu(int x, int y, int width, String[] options, Handler handler) {
		// Button i starts at y + i * 64 (56 high plus an 8 gap), so with y = 100 the second button
		// starts at 164.
		buttons = new WindowButton[options.length];
		for(int i = 0; i < options.length; i++)
			buttons[i] = new WindowButton(x, y + i * (BUTTON_HEIGHT + SPACE), width, BUTTON_HEIGHT, handler, options[i]);
	}
	
	/**
	 * @return The enabled button clicked in this tick, or -1.
	 */
	public int getIndex() {
		for(int i = 0; i < buttons.length; i++)
			if(buttons[i].isClicked())
				return i;
		return -1;
	}
	
	public void disable(int index, boolean disable) {
		buttons[index].setDisabled(disable);
	}
	
	public void render(Graphics g) {
		for(WindowButton b : buttons)
			b.render(g);
	}
}
