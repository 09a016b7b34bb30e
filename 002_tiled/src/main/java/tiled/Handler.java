package tiled;

import java.awt.Color;
import java.awt.Font;

import tiled.gfx.GameCamera;
import tiled.gfx.Windowskin;
import tiled.input.KeyManager;
import tiled.input.MouseManager;
import tiled.maps.Map;

/**
 * Class that handle a set of important references.
 * If associated to a State it'll show game states references.
 * It can be extended if needed to handle more important references.
 * 
 */
public class Handler {
	
	/**
	 * Reference to the game.
	 */
	protected Game game;
	
	/**
	 * Reference to a map.
	 * If your game doesn't use tiled maps you should leave it null.
	 */
	protected Map map;
	
	/**
	 * With this constructor, every getter that goes through game throws until setGame is called.
	 */
	public Handler() {
		
	}
	
	public Handler(Game game) {
		this.game = game;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}
	
	/**
	 * The width of the game window.
	 * @return Game's window width.
	 */
	public int getWindowWidth() {
		// The game config getters throw instead of returning null or a default, so a missing game
		// shows up at the first call.
		if(game != null && game.getConfig() != null)
			return game.getConfig().getWindowWidth();
		else
			throw new NullPointerException("Couldn't reach game config.");
	}

	/**
	 * The height of the game window.
	 * @return Game's window height.
	 */
	public int getWindowHeight() {
		if(game != null && game.getConfig() != null)
			return game.getConfig().getWindowHeight();
		else
			throw new NullPointerException("Couldn't reach game config.");
	}
	
	/**
	 * The game's Camera, referenced by the game that contains this handler.
	 * @return Game's Camera, referenced by the running instance of the game.
	 */
	public GameCamera getGameCamera() {
		// Only game is checked here, so the camera is returned even if the config is missing.
		if(game != null)
			return game.getGameCamera();
		else
			throw new NullPointerException("Can't get Game Camera.");
	}
	
	/**
	 * The width of the standard tile of the tileset used by the current map.
	 * @return Standard width of the tiles used by the map.
	 */
	public int getTileWidth() {
		// Tile sizes come from the map, not the game, so tile getters throw until setMap is
		// called. Entity movement and collision need them on every tick.
		if(map != null && map.getConfig() != null)
			return map.getConfig().getTileWidth();
		else
			throw new NullPointerException("Couldn't reach map config.");
	}

	/**
	 * The height of the standard tile of the tileset used by the current map.
	 * @return Standard height of the tiles used by the map.
	 */
	public int getTileHeight() {
		if(map != null && map.getConfig() != null)
			return map.getConfig().getTileHeight();
		else
			throw new NullPointerException("Couldn't reach map config.");
	}
	
	/**
	 * Mouse's Manager of the game referenced by this handler.
	 * @return Mouse Manager of the Game.
	 */
	public MouseManager getMouseManager() {
		if(game != null && game.getConfig() != null)
			return game.getConfig().getMouseManager();
		else
			throw new NullPointerException("Couldn't reach game config.");
	}
	
	/**
	 * Keyboard's Manager of the game referenced by this handler.
	 * @return Keyboard Manager of the Game.
	 */
	public KeyManager getKeyManager() {
		if(game != null && game.getConfig() != null)
			return game.getConfig().getKeyManager();
		else
			throw new NullPointerException("Couldn't reach game config.");
	}
	
	/**
	 * Get the Windowskin associated to the current game.
	 * @return A game Windowskin object.
	 */
	public Windowskin getWindowskin() {
		if(game != null && game.getConfig() != null)
			return game.getConfig().getWindowskin();
		else
			throw new NullPointerException("Couldn't reach game config.");
	}
	
	/**
	 * Get the standard font of the game (default owner of this Handler).
	 * @return Game's standard font
	 */
	public Font getStandardFont() {
		// This can still return null when the config is reachable, because GameConfig leaves the
		// font unset.
		if(game != null && game.getConfig() != null)
			return game.getConfig().getStandardFont();
		else
			throw new NullPointerException("Couldn't reach game config.");
	}
	
	/**
	 * Get the default color of all fonts that will be drawn in the game (default owner of this Handler).
	 * @return Game's standard font color
	 */
	public Color getDefaultFontColor() {
		if(game != null && game.getConfig() != null)
			return game.getConfig().getDefaultFontColor();
		else
			throw new NullPointerException("Couldn't reach game config.");
	}
}
