package pririNo.Jogadas;

import br.ufsc.inf.leobr.cliente.Jogada;

import pririNo.Eventos.Teleport;

/**
 * A move carrying a Teleport's target tile, which the receiver assigns to its current player.
 */
public class Teleportar implements Jogada {

    protected int[] toPos;

    public Teleportar(Teleport t) {
        toPos = t.getToPos();
    }

    public int[] getToPos() {
        return toPos;
    }
}
