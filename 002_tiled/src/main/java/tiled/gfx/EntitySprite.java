package tiled.gfx;

import java.awt.image.BufferedImage;

/**
 * This class reads entity animation frame images and cuts them with the suitable width, so they can be used in character's animations when drawing them on a
 * certain position inside the game map.
 **/
public class EntitySprite {

    protected String path;
    protected int frames; //NUMBER OF FRAMES in that direction
    protected int animSpeed;
    protected Animation[] animation;
    
    //REPEAT FRAMES - IDLE PURPOSE
    protected boolean repeatIdle;
    protected int frameToRepeat;
    protected int timesToRepeat;
    
    
    public EntitySprite(String path, int frames, int animSpeed) {
        this.path = path;
        this.frames = frames;
        this.animSpeed = animSpeed;
        // Fixed at 8 because the sheet is read as 8 equal columns, one per animation.
        this.animation = new Animation[8]; //0-3 IDLE | 4-7 WALK
        readImg();
    }
    
    /**
     * frameToRepeat must be in 0..frames-1; a larger value is never matched, so the idle loop
     * reads rows past the bottom of the image and getSubimage throws.
     */
    public EntitySprite(String path, int frames, int animSpeed, int frameToRepeat, int timesToRepeat) {
        this.path = path;
        this.frames = frames;
        this.animSpeed = animSpeed;
        this.animation = new Animation[8]; //0-3 IDLE | 4-7 WALK
        this.repeatIdle = true;
        this.frameToRepeat = frameToRepeat;
        this.timesToRepeat = timesToRepeat;
        readImg();
    }
    
    /**
     * The sprite sheet is split into pieces
     * and each piece is assigned to a sprite to replace the others in the animation in a sequential way
     */
    private void readImg() {   
        
        BufferedImage spriteSheet = ImageLoader.loadImage(path);
        int imageW = spriteSheet.getWidth();
        int imageH = spriteSheet.getHeight();
        // Integer division, so leftover pixels on the right or bottom are never used.
        int cropW = imageW / 8; //ONE COLUMN PER ANIMATION
        int cropH = imageH / frames;
        
        //------------------------------------------//
        //These methods below store each frame image into a buffered images' array, which is used in the map to animate the entity with. 
        
        //IDLE ANIMATION - CUT FRAMES INTO DIRECTIONS
        for(int x = 0; x < 4; x++) {
            int row = 0; //KEEP THE TRACK OF THE ROW (REPEATED FRAMES ADVANCE THE ARRAY INDEX BUT NOT THE ROW)
            // Example: frames 4, frameToRepeat 1, timesToRepeat 2 gives 6 slots holding rows
            // 0,1,1,1,2,3.
            int numOfFrames = frames;
            if(repeatIdle) {
                numOfFrames+=timesToRepeat;
            }
            BufferedImage[] bi = new BufferedImage[numOfFrames];
            for(int y = 0; y < numOfFrames; y++) {
                bi[y] = spriteSheet.getSubimage(x*cropW, row*cropH, cropW, cropH);
                // Compares the array index; it equals the row only up to the first repeat.
                if(repeatIdle && y == frameToRepeat) {
                    BufferedImage bitr = bi[y]; //FRAME TO REPEAT
                    for(int r = 0; r < timesToRepeat; r++) {
                        // Advances the index but not the row, so the repeated slots share one
                        // image and the loop still ends on the last row.
                        y++;
                        bi[y] = bitr;
                    }
                }
                row++;
            }
            animation[x] = new Animation(animSpeed, bi);
        }
        
        //WALK DIRECTIONS
        for(int x = 4; x < 8; x++) { //CUT FRAMES VERTICALLY
            // Walk animations never repeat frames, even when repeatIdle is set.
            BufferedImage[] bi = new BufferedImage[frames];
            for(int y = 0; y < frames; y++) {
                bi[y] = spriteSheet.getSubimage(x*cropW, y*cropH, cropW, cropH);
            }
            animation[x] = new Animation(animSpeed, bi);
        }
    }
    
    public Animation[] getAnimations() {
        return animation;
    }
}
