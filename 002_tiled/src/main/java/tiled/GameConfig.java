/*
 * Holds the settings a game starts with. The constructor fills any unset or too-small values with
 * floors, loads the windowskin from the given path, and creates fresh key and mouse managers. Font
 * and font colour stay null until their setters are called.
 */
package tiled;

import java.awt.Color;
import java.awt.Font;

import tiled.gfx.Windowskin;
import tiled.input.KeyManager;
import tiled.input.MouseManager;

/**
 * Basic implementation of a game configurator.
 * It is passed to Game as an argument.
 * 
 */
public class GameConfig {
	
	/**
	 * Title of the game.
	 */
	protected String gameName;
	
	/**
	 * Game's Key Manager.
	 */
	protected KeyManager keyManager;
	
	/**
	 * Game's Mouse Manager.
	 */
	protected MouseManager mouseManager;
	
	protected int windowWidth;
	protected int windowHeight;
	protected int fps;
	
	protected Windowskin windowskin;
	protected Font standardFont;
	protected Color defaultFontColor;
	
	public GameConfig(String gameName, int windowWidth, int windowHeight, int fps, String wspath)
			throws IllegalArgumentException {
		
		this.gameName = (gameName != null) ? gameName : "<TitleNotSet>";
		// Values below the floor are raised rather than rejected: a requested 320x200 window
		// becomes 640x480, while 800x600 is kept as given. The frame rate is raised to at least 30
		// in the same way.
		this.windowWidth = (windowWidth >= 640) ? windowWidth : 640;
		this.windowHeight = (windowHeight >= 480) ? windowHeight : 480;
		this.fps = (fps >= 30) ? fps : 30;
		// A path that is empty after trimming is rejected before any windowskin is built. A null
		// path throws NullPointerException from trim instead.
		if(wspath.trim().isEmpty())
			throw new IllegalArgumentException("A windowskin must be setted.");
		
		this.windowskin = new Windowskin(wspath);
		this.keyManager = new KeyManager();
		this.mouseManager = new MouseManager();
	}
	
	public String getGameName() {
		return gameName;
	}
	
	public KeyManager getKeyManager() {
		return keyManager;
	}
	
	public MouseManager getMouseManager() {
		return mouseManager;
	}
	
	public int getWindowWidth() {
		return windowWidth;
	}

	public int getWindowHeight() {
		return windowHeight;
	}

	public Windowskin getWindowskin() {
		return windowskin;
	}

	public Font getStandardFont() {
		return standardFont;
	}

	public void setStandardFont(Font standardFont) {
		this.standardFont = standardFont;
	}

	public Color getDefaultFontColor() {
		return defaultFontColor;
	}

	public void setDefaultFontColor(Color defaultFontColor) {
		this.defaultFontColor = defaultFontColor;
	}

	public int getFps() {
		return fps;
	}
}
