package tiled.gfx;

import tiled.Handler;
import tiled.entities.Entity;

/**
 * Class for Cameras to handle the position of the played map in relation to the position of the player.
 */
public class GameCamera {
    
    protected Handler handler;
    protected float xOffset; 
    protected float yOffset;
    
    protected int windowwidth;
    protected int windowheight;
    
    protected int mapwidth;
    protected int mapheight;
    
    protected int tilewidth;
    protected int tileheight;
    
    /**
     * The window size is read once here and never refreshed.
     */
    public GameCamera(Handler handler, float xOffset, float yOffset){
        this.handler = handler;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        // Checked before the window size is read from the handler.
        if(handler == null)
            throw new IllegalArgumentException("Handler cannot be null.");
        this.windowwidth = handler.getWindowWidth();
        this.windowheight = handler.getWindowHeight();
    }

    /**
     * Loads the settings of the current map into the game camera.
     */
    protected void setMapSettings() {
        // Read on every clamp so a map change takes effect on the next move or centering.
        this.mapwidth = handler.getMap().getWidth();
        this.mapheight = handler.getMap().getHeight();
        this.tilewidth = handler.getMap().getConfig().getTileWidth();
        this.tileheight = handler.getMap().getConfig().getTileHeight();
    }
    
    /**
     * Blank Space: represents the field of view outside the map when the player reaches the map
     * frontiers, thus the player cannot be entirely centered in the display. 
     */
    public void checkBlankSpace() {
        // Offsets are pixels. Example: map 50 tiles of 32 px and window 800 keeps xOffset in
        // 0..800.
        setMapSettings();
        //ORIGIN FRONTIER (LEFT, TOP)
        if(xOffset < 0)
            xOffset = 0;
        
        //FINAL FRONTIER (RIGHT, BOTTOM)
        else if(xOffset > mapwidth * tilewidth - windowwidth)
            xOffset = mapwidth * tilewidth - windowwidth;
        // Vertical clamp is independent of the horizontal one.
        if(yOffset < 0) 
            yOffset = 0;
        else if(yOffset > mapheight * tileheight - windowheight)
            yOffset = mapheight * tileheight - windowheight;
    }
    
    /**
     * Center the camera's position in the focus entity (usually the player).
     */
    public void centerOnPlayer(Entity e) {
        // Example: e.x 1000, window 800, entity width 32 gives 1000 - 400 + 16 = 616 before
        // clamping.
        xOffset = e.x - windowwidth / 2 + e.getWidth()/2;
        yOffset = e.y - windowheight / 2 + e.getHeight()/2;
        checkBlankSpace();
    }
    
    public void move(float xAmt, float yAmt) {
        xOffset += xAmt;
        yOffset += yAmt;
        checkBlankSpace();
    }
    
    //GETTERS AND SETTERS
    public float getxOffset() {
        return xOffset;
    }
    /**
     * Setters skip the clamp; call checkBlankSpace afterwards if needed.
     */
    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }
    public float getyOffset() {
        return yOffset;
    }
    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
