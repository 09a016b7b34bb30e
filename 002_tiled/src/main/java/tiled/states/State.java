package tiled.states;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import tiled.Handler;

/**
 * currentState and handler are static, so all states share one handler and one current state.
 */
public abstract class State {
        
    protected static State currentState = null; //keeps a reference of the current state
    protected static Handler handler;
    
    protected BufferedImage background;
    
    public abstract void tick();
    public abstract void render(Graphics g);
    
    /**
     * Paints a background given from 0,0 depending on the window size - if the given background is small, it replicates it until the window size is reached.
     */
    public void drawBackground(Graphics g) {
        // With no background nothing is drawn.
        if(background == null) {
            return;
        }
        int w = handler.getWindowWidth();
        int h = handler.getWindowHeight();
        // Both sizes must be positive, or the loops below never end.
        int iw = background.getWidth();
        int ih = background.getHeight();
        int x = 0;
        int y = 0;
        // Tiles the image from 0,0. Example: window 800x600 and image 300x200 give 3x3 draws, the
        // last ones clipped.
        while(y < h) {
            while(x < w) {
                g.drawImage(background, x, y, null);
                x+=iw;
            }
            // x resets for each new row.
            x=0;
            y+=ih;
        }
    }
    
    //STATES  
    public static void setState(State state) {
        currentState = state;
    }
    
    public static State getCurrentState() {
        return currentState;
    }

    //GETTERS AND SETTERS
    
    public static void setCurrentState(State currentState) {
        State.currentState = currentState;
    }
    /**
     * Assigns the static field, so it changes the handler seen by every state.
     */
    public void setHandler(Handler handler) {
        State.handler = handler;
    }
    public static Handler getHandler() {
        return handler;
    }
}
