/*
 * Base for map events that sit on one tile: each subclass acts through executarEvento with the map
 * and player, and draws itself through render.
 */
package pririNo.Eventos;

import pririNo.Estados.Mapa;
import pririNo.entidades.Jogador;

import java.awt.Graphics;

public abstract class Evento {

    protected int id;
    protected int posX, posY;

    public Evento(int id, int posX, int posY) {
        this.id = id;
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Builds a new array on each call, x first, then y.
     */
    public int[] getPosicao() {
        int[] pos = {posX, posY};
        return pos;
    }
    
    public int getId() {
        return id;
    }
    
    /**
     * Expects pos in the same {x, y} order that getPosicao returns.
     */
    public boolean isInTilePos(int[] pos) {
        return (posX == pos[0] && posY == pos[1]);
    }

    public abstract void executarEvento(Mapa mapa, Jogador jogador);

    public abstract void render(Graphics g);
}
