package pririNo.Jogadas;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * A move naming a map event id that the receiver removes from its map.
 */
public class RemoverEvento implements Jogada {

    protected int id;

    public RemoverEvento(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
