/*
 * Moves the player to a fixed target tile and sends a Teleportar carrying that same target, so the
 * other side moves its current player there too.
 */
package pririNo.Eventos;

import pririNo.Estados.Mapa;
import pririNo.Jogadas.Teleportar;
import pririNo.entidades.Jogador;

import java.awt.Graphics;

public class Teleport extends Evento {

    protected int[] toPos;

    public Teleport(int id, int posX, int posY, int[] toPos) {
        super(id, posX, posY);
        this.toPos = toPos;
    }

    @Override
    public void executarEvento(Mapa mapa, Jogador jogador) {
        jogador.setPosicaoTile(toPos);
        
        Teleportar tp = new Teleportar(this);
        mapa.enviarJogada(tp);
        mapa.finalizarEvento();
    }

    @Override
    public void render(Graphics g) {
    }

    public int[] getToPos() {
        return toPos;
    }

}
