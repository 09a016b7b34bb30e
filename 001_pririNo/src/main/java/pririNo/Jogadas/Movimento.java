/*
 * A move carrying one step direction, which the receiver replays on the opponent's figure.
 */
package pririNo.Jogadas;

import br.ufsc.inf.leobr.cliente.Jogada;

import tiled.entities.Entity;

public class Movimento implements Jogada {

    protected Entity.Direction dir;

    public Movimento(Entity.Direction dir, int movimentoRestante) {
        this.dir = dir;
    }

    public Entity.Direction getDir() {
        return dir;
    }
}
