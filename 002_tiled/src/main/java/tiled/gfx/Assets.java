package tiled.gfx;

import java.awt.image.BufferedImage;

/**
 * Base for a sprite sheet cut into equal sprites; subclasses implement init.
 */
public abstract class Assets {
    
    //SPRITESHEET
    protected SpriteSheet ss;
    
    //SPRITE CROP SIZE
    protected int width;
    protected int height;
    protected BufferedImage[] sprites;
    
    /**
     * This constructor leaves sprites, width and height unset.
     */
    public Assets(String path) {
        ss = new SpriteSheet(ImageLoader.loadImage(path));
    }
    
    /**
     * Crops numOfSprites sprites left to right from the top row, each width pixels further along.
     */
    public Assets(String path, int width, int height, int numOfSprites) {
        ss = new SpriteSheet(ImageLoader.loadImage(path));
        this.width = width;
        this.height = height;
        sprites = new BufferedImage[numOfSprites];
        for(int i = 0; i < sprites.length; i++)
            sprites[i] = ss.crop(i*width, 0, width, height);
    }

    public abstract void init();
    
    /**
     * frame must be in 0..numOfSprites-1.
     */
    public BufferedImage getSprite(int frame) {
        return sprites[frame];
    }
    
    public BufferedImage[] getSprites() {
        return sprites;
    }
}
