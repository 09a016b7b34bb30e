package tiled.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Keeps the clicks and where they fall. A click is seen during exactly one game tick, by
 * every window that asks in that tick.
 */
public class MouseManager extends MouseAdapter {
	
	protected boolean pending, clicked;
	protected int clickX, clickY, pendingX, pendingY;
	
	/**
	 * Called once per game tick: the last click since the previous tick becomes this tick's.
	 */
	public void tick() {
		clicked = pending;
		clickX = pendingX;
		clickY = pendingY;
		pending = false;
	}
	
	/**
	 * @return Whether there is a click in this tick inside the given rectangle.
	 */
	public boolean isClicked(int x, int y, int width, int height) {
		return clicked && clickX >= x && clickX < x + width && clickY >= y && clickY < y + height;
	}
	
	public boolean isClicked() {
		return clicked;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1) {
			pending = true;
			pendingX = e.getX();
			pendingY = e.getY();
		}
	}
}
