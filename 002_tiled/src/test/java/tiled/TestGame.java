package tiled;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A game that is not started: the tests tick it themselves and feed it input.
 */
public class TestGame {

	public final GameConfig config = new GameConfig("Test", 640, 480, 30, "/gfx/skin.png");
	public final Handler handler = new Handler();
	public final Game game = new Game(config, null, handler);
	private final Canvas source = new Canvas();

	/**
	 * A click that the next tick sees.
	 */
	public void click(int x, int y) {
		config.getMouseManager().mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	public void type(String text) {
		for(char c : text.toCharArray())
			config.getKeyManager().keyTyped(new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}
}
