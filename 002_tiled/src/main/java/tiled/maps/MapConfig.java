package tiled.maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tiled.entities.Entity;
import tiled.tiles.Tile;

/**
 * What a map file holds: its size, its tile size, its layers and its objects.
 */
public class MapConfig {
	
	protected int width;
	protected int height;
	protected int tileWidth;
	protected int tileHeight;
	protected List<Layer> layers = new ArrayList<>();
	protected List<MapObject> mapObjects = new ArrayList<>();
	protected List<Entity> entities;
	
	/**
	 * @param width Width in tiles.
	 * @param height Height in tiles.
	 */
	public MapConfig(int width, int height, int tileWidth, int tileHeight) {
		this.width = width;
		this.height = height;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getTileWidth() {
		return tileWidth;
	}
	
	public int getTileHeight() {
		return tileHeight;
	}
	
	public List<Layer> getLayers() {
		return layers;
	}
	
	public List<MapObject> getMapObjects() {
		return mapObjects;
	}
	
	public void setEntities(List<Entity> entities) {
		this.entities = entities;
	}
	
	/**
	 * @return The objects with this name, or null if none has it.
	 */
	public List<MapObject> getMapObjectByName(String name) {
		List<MapObject> found = new ArrayList<>();
		for(MapObject mo : mapObjects)
			if(name.equals(mo.getName()))
				found.add(mo);
		return found.isEmpty() ? null : found;
	}
	
	/**
	 * A tile layer: a Tile for every position of the map, empty ones too.
	 */
	public static class Layer {
		
		protected Tile[][] tiles;
		
		public Layer(Tile[][] tiles) {
			this.tiles = tiles;
		}
		
		/**
		 * @param x Tile column.
		 * @param y Tile row.
		 */
		public Tile getTileByPos(int x, int y) {
			return tiles[y][x];
		}
	}
	
	/**
	 * An object of an object group, with its position in pixels and its properties.
	 */
	public static class MapObject {
		
		protected int id;
		protected String name;
		protected String type;
		protected float posX;
		protected float posY;
		protected HashMap<String, String> properties = new HashMap<>();
		
		public MapObject(int id, String name, String type, float posX, float posY) {
			this.id = id;
			this.name = name;
			this.type = type;
			this.posX = posX;
			this.posY = posY;
		}
		
		public int getId() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		
		public String getType() {
			return type;
		}
		
		public float getPosX() {
			return posX;
		}
		
		public float getPosY() {
			return posY;
		}
		
		public String getProperty(String name) {
			return properties.get(name);
		}
		
		public void setProperty(String name, String value) {
			properties.put(name, value);
		}
	}
}
