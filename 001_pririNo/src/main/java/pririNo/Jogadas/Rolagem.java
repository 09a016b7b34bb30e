/*
 * A move holding a roll fixed at construction plus a movement bonus, so both sides read identical
 * values.
 */
package pririNo.Jogadas;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.Random;

public class Rolagem implements Jogada {

    protected int rolagem;
    protected int bonus;

    public Rolagem(int bonus) {
        Random rand = new Random();
        // nextInt(11) yields 0 to 10, so the roll ranges from 2 to 12 with equal odds.
        this.rolagem = rand.nextInt(11) + 2;
        this.bonus = bonus;
    }

    public int getRolagem() {
        return rolagem;
    }

    public int getBonus() {
        return bonus;
    }
    
    public int getTotal() {
        return rolagem + bonus;
    }
}
