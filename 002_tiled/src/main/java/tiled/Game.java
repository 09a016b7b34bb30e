package tiled;

import java.awt.Graphics;
import java.awt.image.BufferStrategy;

import javax.swing.Timer;

import tiled.display.Display;
import tiled.gfx.GameCamera;
import tiled.states.State;

/**
 * The game itself: it holds the configuration and the camera, opens the display and runs the
 * loop. The loop runs on the Swing event thread, so input, network callbacks delivered there and
 * the states' tick and render never run at the same time.
 *
 */
public class Game {
	
	protected GameConfig config;
	protected Display display;
	protected GameCamera gameCamera;
	protected Timer timer;
	
	/**
	 * Hands itself to the handler and makes initialState the current state.
	 */
	public Game(GameConfig config, State initialState, Handler handler) {
		this.config = config;
		handler.setGame(this);
		gameCamera = new GameCamera(handler, 0, 0);
		State.setState(initialState);
	}
	
	/**
	 * Opens the window and starts the loop at the config's fps.
	 */
	public void start() {
		display = new Display(config.getGameName(), config.getWindowWidth(), config.getWindowHeight());
		display.getFrame().addKeyListener(config.getKeyManager());
		display.getCanvas().addMouseListener(config.getMouseManager());
		timer = new Timer(1000 / config.getFps(), e -> {
			tick();
			render();
		});
		timer.start();
	}
	
	/**
	 * Input first, then the current state.
	 */
	public void tick() {
		config.getKeyManager().tick();
		config.getMouseManager().tick();
		if(State.getCurrentState() != null)
			State.getCurrentState().tick();
	}
	
	public void render() {
		BufferStrategy bs = display.getCanvas().getBufferStrategy();
		if(bs == null) {
			display.getCanvas().createBufferStrategy(3);
			return;
		}
		Graphics g = bs.getDrawGraphics();
		g.clearRect(0, 0, config.getWindowWidth(), config.getWindowHeight());
		g.setFont(config.getStandardFont());
		g.setColor(config.getDefaultFontColor());
		if(State.getCurrentState() != null)
			State.getCurrentState().render(g);
		bs.show();
		g.dispose();
	}

	public GameConfig getConfig() {
		return config;
	}

	public GameCamera getGameCamera() {
		return gameCamera;
	}

	public Display getDisplay() {
		return display;
	}
}
