package pririNo.Jogadas;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * A move naming an enemy id; the receiver removes that enemy only when the id is above zero.
 */
public class RemoverInimigo implements Jogada {

    protected int inimigoID;

    public RemoverInimigo(int inimigoID) {
        this.inimigoID = inimigoID;
    }

    public int getInimigoID() {
        return inimigoID;
    }
}
