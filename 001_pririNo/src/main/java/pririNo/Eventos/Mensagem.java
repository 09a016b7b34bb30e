/*
 * Shows a titled message window in the middle of the screen and ends the event once that window is
 * clicked.
 */
package pririNo.Eventos;

import pririNo.Estados.Mapa;
import pririNo.entidades.Jogador;

import java.awt.Graphics;

import tiled.windows.WindowBase;
import tiled.windows.WindowMessage;

public class Mensagem extends Evento {
    
    protected String mensagem, titulo;
    protected WindowMessage mensagemwd;

    public Mensagem(int id, int posX, int posY, String mensagem, String titulo) {
        super(id, posX, posY);
        this.mensagem = mensagem;
        this.titulo = titulo;
    }

    @Override
    public void executarEvento(Mapa mapa, Jogador jogador) {
        // A new window is built, filled and ticked on every call, and the event ends on the call
        // where that window reports a click.
        mensagemwd = new WindowMessage(WindowBase.Position.MIDDLE, 128, Mapa.getHandler());
        mensagemwd.setText(mensagem);
        mensagemwd.setTitle(titulo);
        mensagemwd.setVisible(true);
        mensagemwd.tick();
        
        if (mensagemwd.isClicked()) {
            mapa.finalizarEvento();
        }
    }

    @Override
    public void render(Graphics g) {
        if (mensagemwd != null) mensagemwd.render(g);
    }
    
}
