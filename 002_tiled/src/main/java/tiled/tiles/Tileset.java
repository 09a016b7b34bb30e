package tiled.tiles;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tiled.gfx.ImageLoader;
import tiled.gfx.SpriteSheet;

/**
 * This class gathers information from the tilesets to draw onto the map.
 * Each tile has a certain gid (global ID) which is drawn and the context of the actual tile in the map configurations.
 */
public class Tileset {

    //TILESET ATTRIBUTES
    protected String name;
    protected String firstGid; //FIRST global ID
    protected int tileCount; //NUMBER OF TILES OF THIS TILESET
    
    //TILESET TEXTURES
    protected HashMap<Integer, BufferedImage> tiles = new HashMap<Integer, BufferedImage>(); //EACH TILE ON THE SPRITESHEET
    
    //TILESET PROPERTIES
    protected List<Property> properties = new ArrayList<>();
    
    protected String imgsource; //SOURCE OF THE IMAGE
    protected String imgtrans; //TRANS COLOR
    protected int imgwidth;
    protected int imgheight;
    protected int tilewidth;
    protected int tileheight;
    
    /**
     * Leaves tiles empty, since initSpriteSheet is not called.
     */
    public Tileset() {}
    public Tileset(String name, String firstGid, int tileCount, String imgsource, String imgtrans, int iw, int ih, int tw, int th) {
        this.name = name;
        this.firstGid = firstGid;
        this.tileCount = tileCount;
        this.imgsource = imgsource;
        this.imgtrans = imgtrans;
        this.imgwidth = iw;
        this.imgheight = ih;
        this.tilewidth = tw;
        this.tileheight = th;
        initSpriteSheet();
    }
    
    /**
     * This method takes out all textures of the spritesheet into separate Buffered Images and holds them into a HashMap[gid, BufferedImage] for the map.
     */
    protected void initSpriteSheet() {
        try {
            // Integer division drops partial tiles at the right and bottom edges.
            final int columns = imgwidth / tilewidth;
            final int rows = imgheight / tileheight;
            final SpriteSheet sheet = new SpriteSheet(ImageLoader.loadImage(imgsource));
            // imgtrans, when given, must start with six hex digits read as RR, GG, BB. Without it
            // no colour is made transparent.
            if(imgtrans != null && !imgtrans.isEmpty()) {
                Color tColor = new Color(Integer.valueOf(imgtrans.substring(0, 2), 16), Integer.valueOf(imgtrans.substring(2, 4), 16), Integer.valueOf(imgtrans.substring(4, 6), 16));
                sheet.makeColorTransparent(tColor);
            }
            // Keys always start at 1 here, not at firstGid. Example: 256x96 image with 32 px tiles
            // gives 8 columns, 3 rows, keys 1..24.
            int gid = 1; //INDIVIDUAL ID PER TILE STARTING FROM 1
            for(int r = 0; r < rows; r++) {
                for(int c = 0; c < columns; c++) {
                    // Row-major order: key = r * columns + c + 1.
                    tiles.put(gid, sheet.crop(c * tilewidth, r * tileheight, tilewidth, tileheight));
                    gid++;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Couldn't cut tileset " + name + " from " + imgsource, e);
        }
    }

    //GETTERS AND SETTERS
    public String getName() {
        return name;
    }

    public String getFirstGid() {
        return firstGid;
    }

    public int getTileCount() {
        return tileCount;
    }

    public String getImgsource() {
        return imgsource;
    }

    public String getImgtrans() {
        return imgtrans;
    }
    
    public int getImgWidth() {
        return imgwidth;
    }
    
    public int getImgHeight() {
        return imgheight;
    }

    /**
     * @return Texture associated to this tile ID in the tileset.
     */
    public BufferedImage getTileTexture(int id) {
        return tiles.get(id);
    }

    public List<Property> getProperties() {
        return properties;
    }
    
    public void addProperty(Property p) {
        properties.add(p);
    }
    
    /**
     * Returns the first property with that tile id, or null if none.
     */
    public Property getPropertyByTileID(int id) {
        if(properties != null)
            for(Property p: properties) {
                if(p.getTileID() == id)
                    return p;
            }
        return null;
    }
    
    /**
     * Inner class, so each instance needs an enclosing Tileset to be created.
     */
    public class Property {

        protected int tileID;
        protected HashMap<String, String> props = new HashMap<>();
        
        public Property(int tileID) {
            this.tileID = tileID;
        }
        
        public int getTileID() {
            return tileID;
        }
        
        /**
         * A repeated name replaces the earlier value.
         */
        public void put(String name, String value) {
            props.put(name, value);
        }
        
        public String get(String name) {
            return props.get(name);
        }
    }
}
