package tiled;

import tiled.states.State;

/**
 * Class that launches the game.
 *
 */
public class Launcher {
	
	protected Game game;
	
	/**
	 * Launch a game with a configurator and passing an initial (first) game state.
	 * @param config GameConfig object used to configure how the game will run.
	 * @param initialState The game state that will be shown when the game starts.
	 */
	public void launchGame(GameConfig config, State initialState) {
		// Any setup or start failure is printed and swallowed. If the Game constructor fails, game
		// keeps its previous value.
		try {
			Handler handler = new Handler();
			// The handler has no game yet here; it is handed to Game on the next line.
			initialState.setHandler(handler);
			game = new Game(config, initialState, handler);
			game.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}
}
