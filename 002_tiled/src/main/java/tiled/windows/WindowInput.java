package tiled.windows;

import java.awt.Graphics;

import tiled.Handler;

/**
 * A labelled text field: a click focuses it, typed characters and backspace edit it.
 */
public class WindowInput extends WindowBase {
	
	protected String label = "";
	protected String text = "";
	protected int textLenght = Integer.MAX_VALUE;
	protected boolean focused;
	
	public WindowInput(int x, int y, int width, int height, Handler handler) {
		super(x, y, width, height, handler);
	}
	
	public void tick() {
		if(handler.getMouseManager().isClicked())
			focused = isClickedInside();
		if(!focused)
			return;
		for(char c : handler.getKeyManager().getTyped().toCharArray()) {
			if(c == '\b') {
				if(!text.isEmpty())
					text = text.substring(0, text.length() - 1);
			} else if(!Character.isISOControl(c) && text.length() < textLenght) {
				text += c;
			}
		}
	}
	
	@Override
	public void drawWindow(Graphics g) {
		super.drawWindow(g);
		drawText(label + " " + text + (focused ? "_" : ""), TextAlignment.LEFT, g);
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getText() {
		return text;
	}
	
	/**
	 * A null text leaves the field empty.
	 */
	public void setText(String text) {
		this.text = (text != null) ? text : "";
	}
	
	/**
	 * @param textLenght The most characters the text takes.
	 */
	public void setTextLenght(int textLenght) {
		this.textLenght = textLenght;
	}
}
