/*
 * Connection screen state: it lays out a title bar, name and server input fields, a server-reply
 * box and a four-button menu, then on each tick passes the selected button on to the player actor.
 * The actor reports back through notificar. render copies that text into the reply box after
 * drawing it, so a new message shows on the following frame. Which buttons are enabled is
 * recomputed every frame from the actor's connection state, so Conectar and Iniciar are never
 * enabled together when drawn.
 */
package pririNo.Estados;

import pririNo.atores.AtorJogador;
import pririNo.atores.AtorNetGames;

import java.awt.Graphics;

import tiled.gfx.ImageLoader;
import tiled.states.State;
import tiled.windows.WindowBase;
import tiled.windows.WindowButtonMenu;
import tiled.windows.WindowInput;
import tiled.windows.WindowMessage;

public class Conectar extends State {   
    
    protected WindowBase titulowd;
    protected WindowMessage infowd;
    protected WindowInput inserirNomewd;
    protected WindowInput inserirServidorwd;
    protected WindowButtonMenu menu;
   
    protected AtorJogador atorJogador;
    /**
     * Holds the last text pushed through notificar; it starts empty, so the reply box shows
     * nothing before any message arrives.
     */
    protected String notificacao = "";    
    
    public Conectar(){
        // This constructor builds a fresh actor and registers this screen with it through
        // setConectar; the other constructor skips that step and reuses the given actor as it is.
        atorJogador = new AtorJogador(new AtorNetGames(), handler);
        atorJogador.setConectar(this);
        init();
    }
    
    public Conectar(AtorJogador aj){
        atorJogador = aj;
        init();
    }   
    
    private void init(){
        background = ImageLoader.loadImage("/gfx/menuTexture.png");     
        
        // Layout uses 8 px margins. filledH starts with the top and bottom margins and grows by
        // each stacked window plus its gap, so the reply box can take whatever height is left.
        int wWidth = handler.getWindowWidth();
        int wHeight = handler.getWindowHeight();
        int space = 8;
        int w = wWidth-(space*2);
        int h = 48;
        int x = space;
        int y = space;
        int filledH = space *2;
        
        titulowd = new WindowBase(x, y, w, h, handler);
        filledH += titulowd.getHeight()+space;
        
        y = titulowd.getY() +titulowd.getHeight()+space;
        inserirNomewd = new WindowInput(x, y, w, h, handler);        
        inserirNomewd.setText(atorJogador.getNomeJogador());
        inserirNomewd.setLabel("Nome:");    
        inserirNomewd.setTextLenght(8);
        filledH += inserirNomewd.getHeight()+space;
        
        y = y + inserirNomewd.getHeight() + space;
        inserirServidorwd = new WindowInput(x, y, w, h, handler);
        inserirServidorwd.setText(atorJogador.getNomeServidor());
        inserirServidorwd.setLabel("Servidor:");
        filledH += inserirServidorwd.getHeight()+space;
        
        // The reply box narrows to leave a 144 px column for the menu. With the 800x600 window
        // from Main and rows that keep their 48 px height, filledH is 16+3*56 = 184. The box is
        // then 632 wide and 600-184-8 = 408 tall, and the menu sits at x = 8+632+8 = 648.
        w = w-144-space;
        y = y + inserirServidorwd.getHeight() + space;
        h = wHeight - filledH - space;
        
        infowd = new WindowMessage(x, y, w, h, handler);
        infowd.setTitle("Retorno do servidor");
        
        String[] opcoes = {"Voltar", "Desconectar", "Conectar", "Iniciar"};
        
        x = x + infowd.getWidth()+space;
        w = 144;
        y = 342;
        menu = new WindowButtonMenu(x, y, w, opcoes, handler);       
    }

    @Override
    public void tick() {
        inserirNomewd.tick();
        inserirServidorwd.tick();     
        
        switch (menu.getIndex()) {          
            case 0: //Voltar
                // Passing this screen to the menu lets its Conectar button return to this same
                // state and actor instead of building new ones.
                State.setState(new MenuPrincipal(this));
                break;
            case 1: //Desconectar
                atorJogador.desconectar();
                break;
            case 2: //Conectar
                atorJogador.conectar(inserirServidorwd.getText(), inserirNomewd.getText());
                break;
            case 3: //iniciar
                menu.disable(3, true);
                iniciarPartida();
                break;            
            default:
                break;            
        }
    }

    @Override
    public void render(Graphics g) {
        drawBackground(g);
        
        if(atorJogador.isConectado()){
            menu.disable(3, false);
            menu.disable(2, true);
            menu.disable(1, false);
        }else{
            menu.disable(3, true);
            menu.disable(2, false);
            menu.disable(1, true);
        }
        
        titulowd.drawWindow(g);
        inserirNomewd.drawWindow(g);
        inserirServidorwd.drawWindow(g);
        infowd.render(g);        
        menu.render(g); 
        
        titulowd.drawText("Informe seu nome e o endereço de IP do servidor NetGames.", WindowBase.TextAlignment.CENTER, g);
        infowd.setText(notificacao);
    }    
    
    public void iniciarPartida() {
        // Does nothing unless the actor reports a connection.
        if (atorJogador.isConectado()) {
            System.out.println("Iniciar");
            atorJogador.iniciarPartida();            
        }        
    }
    
    public void notificar(String notificacao){
        this.notificacao = notificacao;
    }

}
