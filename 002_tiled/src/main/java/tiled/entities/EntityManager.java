package tiled.entities;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import tiled.Handler;

/**
 * Handles and manages the entities available in the game.
 * You can create a subclass overiding or adding the methods that
 * interests you.
 * 
 */
public class EntityManager {
	
	protected Handler handler;
	protected List<Entity> entities;
	
	/**
	 * Width of a single tile of the tileset you're putting the entity in
	 */
	protected int tilewidth;
	
	/**
	 * Height of a single tile of the tileset you're putting the entity in
	 */
	protected int tileheight;
	
	public EntityManager(Handler handler, List<Entity> entities, int tw, int th) {
		this.handler = handler;
		// A non-null list is used as is, so it stays shared with the caller and with
		// getEntities().
		this.entities = (entities != null) ? entities : new ArrayList<>();
		tilewidth = tw;
		tileheight = th;
	}
	
	public void tick() {
		if(entities != null) {
			// Adding or removing entities from inside an entity's tick would alter this list while
			// it is being iterated. With an ArrayList, that throws
			// ConcurrentModificationException.
			for(Entity e : entities) {
				e.tick();
			}
		}
	}
	
	public void render(Graphics g) {
		// Entities are drawn in list order, so later ones appear on top. The camera offsets are
		// read again for each entity.
		for(Entity e : entities) {
			e.render(g, handler.getGameCamera().getxOffset(), handler.getGameCamera().getyOffset());
		}
	}
	
	public void render(Graphics g, Entity e) {
		if(e != null) {
			e.render(g, handler.getGameCamera().getxOffset(), handler.getGameCamera().getyOffset());
		}
	}
	
	public void addEntity(Entity e) {
		entities.add(e);
	}
	
	public void removeEntity(Entity e) {
		// This removes only the first equal element and does nothing if it is absent.
		entities.remove(e);
	}
	
	/**
	 * Checks for collisions with tiles.
	 * @param x Tile column
	 * @param y Tile row
	 * @return Whether the tile is solid.
	 */
	protected boolean collisionWithTile(int x, int y) {
		return handler.getMap().getTile(x, y).isSolid();
	}
	
	public List<Entity> getEntities() {
		return entities;
	}
}
