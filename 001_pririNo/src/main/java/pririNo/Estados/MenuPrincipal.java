/*
 * Title screen with Conectar and Sair buttons. The constructor only loads the background, and the
 * menu is built on the first render; until then init is false and tick ignores input. When a
 * Conectar state was supplied, choosing Conectar returns to it instead of building a new one with
 * a fresh actor.
 */
package pririNo.Estados;

import java.awt.Graphics;

import tiled.gfx.ImageLoader;
import tiled.states.State;
import tiled.windows.WindowButtonMenu;

public class MenuPrincipal extends State{

    protected WindowButtonMenu menu;
    protected boolean init = false;
    
    protected Conectar stateConectar;
    
    public MenuPrincipal(){
        background = ImageLoader.loadImage("/gfx/startScreen.png"); 
    }
    
    public MenuPrincipal(Conectar conectar){
        this();
        stateConectar = conectar;
    }

    public void init() {
        String[] opcoes = {"Conectar", "Sair"};
        int botaoW = 144;
        
        // The buttons are centred horizontally; in an 800x600 window, x = 400-72 = 328 and y =
        // 600-200 = 400.
        int menuX = (handler.getWindowWidth()/2)-(botaoW/2);
        int menuY = handler.getWindowHeight()-200;   
        
        menu = new WindowButtonMenu(menuX, menuY, botaoW, opcoes, handler);
 
        init = true;
    }    

    @Override
    public void tick() {
        if(init && menu.getIndex() >= 0){
            switch(menu.getIndex()){
                case 0: //Conectar
                    State.setState( (stateConectar != null)? stateConectar:new Conectar());    
                    break;
                case 1: //Sair
                    System.exit(0);
                    break;
                default:
                    break;                
            }
        }
    }

    @Override
    public void render(Graphics g) {
        if(background != null){            
            g.drawImage(background, 0, 0, handler.getWindowWidth(), handler.getWindowHeight(), null);
        }
        
        if(!init)
            init();
        menu.render(g);
    }
    
}
