package tiled.input;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keeps the arrow keys held and the characters typed since the last tick.
 */
public class KeyManager implements KeyListener {
	
	public boolean up, down, left, right;
	
	protected StringBuilder pending = new StringBuilder();
	protected String typed = "";
	
	/**
	 * Called once per game tick: the characters typed since the last tick become this tick's.
	 */
	public void tick() {
		typed = pending.toString();
		pending.setLength(0);
	}
	
	/**
	 * @return Characters typed for this tick; backspace comes as '\b'.
	 */
	public String getTyped() {
		return typed;
	}
	
	private void setKey(int keyCode, boolean pressed) {
		switch(keyCode) {
		case KeyEvent.VK_UP:
			up = pressed;
			break;
		case KeyEvent.VK_DOWN:
			down = pressed;
			break;
		case KeyEvent.VK_LEFT:
			left = pressed;
			break;
		case KeyEvent.VK_RIGHT:
			right = pressed;
			break;
		default:
			break;
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		pending.append(e.getKeyChar());
	}

	@Override
	public void keyPressed(KeyEvent e) {
		setKey(e.getKeyCode(), true);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		setKey(e.getKeyCode(), false);
	}
}
