package tiled.maps;

import java.awt.Graphics;

import tiled.Handler;
import tiled.entities.Entity;
import tiled.entities.EntityManager;
import tiled.tiles.Tile;

/**
 * Each Map has a customized configuration, in which there are settings, layers and entities defined for each map individually.
 */
public class Map {
    
    //HANDLER
    protected Handler handler; //Instance of the handler to give access from any class and gather all data of the game directly.
    
    //MAP CONFIG
    protected MapConfig config; //contains important properties of the map.
    
    //MAP ENTITIES AND SPAWNS
    protected int[] xSpawn;
    protected int[] ySpawn;
    protected EntityManager entityManager;
    
    
    /**
     * em is not checked; tick, render and getEntity need it non-null.
     */
    public Map(Handler handler, MapConfig config, EntityManager em) throws IllegalArgumentException {
        if(handler == null)
            throw new IllegalArgumentException("Handler cannot be null");
        else if(config == null)
            throw new IllegalArgumentException("MapConfig cannot be null");
        this.handler = handler;
        this.config = config;
        this.entityManager = em;
    }

    /**
     * Entities tick before the copy so the config stores their post-tick state.
     */
    public void tick() {
        entityManager.tick();
        config.setEntities(entityManager.getEntities()); //Update entities info before storing them in the map config
    }
    
    /**
     * Renders the visible tiles of every layer and then the entities on top of them.
     */
    public void render(Graphics g) {
        
        float xOffset = handler.getGameCamera().getxOffset();
        float yOffset = handler.getGameCamera().getyOffset();
        int tileW = handler.getTileWidth();
        int tileH = handler.getTileHeight();
        int mapHeight = config.getHeight();
        int mapWidth = config.getWidth();
        int windowHeight = handler.getWindowHeight();
        int windowWidth = handler.getWindowWidth();
        
        // Only tiles touching the window are drawn. Example: tile 32, xOffset 100, window 800
        // gives columns 3 up to 28, exclusive.
        int xStart = (int) Math.max(0, xOffset / tileW);
        // The +1 covers the partly visible tile at the right edge; min keeps the range inside the
        // map.
        int xEnd = (int) Math.min(mapWidth, (xOffset + windowWidth) / tileW + 1);
        int yStart = (int) Math.max(0, yOffset / tileH);
        int yEnd = (int) Math.min(mapHeight, (yOffset + windowHeight) / tileH + 1);
        
        // Layers are drawn in list order, so later layers paint over earlier ones.
        for(int l = 0; l < config.getLayers().size(); l++)
            for(int y = yStart; y < yEnd; y++)
                for(int x = xStart; x < xEnd; x++) {
                    Tile t = getTile(x, y, l);
                    if(t != null)
                        t.render(g, (int) (x * tileW - xOffset), (int) (y * tileH - yOffset));
                }
        // Entities are drawn last so they appear above every layer.
        entityManager.render(g);
    }

    /**
     * @return Tile by code from a certain layer in config.getLayers()
     */
    public Tile getTile(int x, int y, int l) { 
        if(x < 0 || y < 0 || x >= config.getWidth() || y >= config.getHeight()) 
            return null;
        return config.getLayers().get(l).getTileByPos(x, y);
    }

    /**
     * @return Tile with texture found in this map
     */
    public Tile getTile(int x, int y) { 
        if(x < 0 || y < 0 || x >= config.getWidth() || y >= config.getHeight()) 
            return null;
        for(MapConfig.Layer layer: config.getLayers()) {
            Tile t = layer.getTileByPos(x, y);
            if(t.hasTexture())
                return t;
        }
        return null;
    }
    
    /**
     * @return The entity located on a certain position of the map
     */
    public Entity getEntity(int x, int y) {
        if(x >= 0 && y >= 0 && x < config.getWidth() && y < config.getHeight()) 
            for(Entity en : entityManager.getEntities()) {
                // The cast applies to en.x before the integer division. Example: x 70.5 and tile
                // 32 give 70 / 32 = 2.
                int ex = (int) en.x / config.getTileWidth();
                int ey = (int) en.y / config.getTileHeight();
                if(ex == x && ey == y) {
                    return en;
                }
            }
        return null;
    }
    
    public MapConfig getConfig() {
        return config;
    }

    public int[] getxSpawn() {
        return xSpawn;
    }

    public int[] getySpawn() {
        return ySpawn;
    }
    
    public int getWidth() {
        return config.getWidth();
    }
    
    public int getHeight() {
        return config.getHeight();
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }
}
