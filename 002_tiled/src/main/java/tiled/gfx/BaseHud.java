/*
 * Abstract base for HUDs: subclasses supply tick, render and the message window's placement, while
 * this class holds the handler, the message text and the window whose visibility callers switch.
 */
package tiled.gfx;

import java.awt.Graphics;

import tiled.Handler;
import tiled.windows.WindowMessage;

public abstract class BaseHud {
    
    protected Handler handler;
    protected String message;
    protected WindowMessage messageBox;
    
    protected int hudx;
    protected int hudy;
    
    public abstract void tick();
    
    public abstract void render(Graphics g);
    
    public abstract void setMessageWindow(int x, int y, int width, int height);
    
    /**
     * Nothing here assigns messageBox, so a subclass must set it before this call or it throws
     * NullPointerException.
     */
    public void setMessageBoxVisible(boolean v) {
        messageBox.setVisible(v);
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
}
