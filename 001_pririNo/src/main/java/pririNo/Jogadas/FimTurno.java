/*
 * The move sent when a turn ends. It holds a snapshot of a player's position, pdv, rupees and
 * name, taken at construction, plus a victory flag, and the receiver copies these onto its current
 * player.
 */
package pririNo.Jogadas;

import br.ufsc.inf.leobr.cliente.Jogada;

import pririNo.entidades.Jogador;

public class FimTurno implements Jogada {

    /**
     * Both constructors leave this at 0; the sender stamps it with setTurno just before sending.
     */
    protected int turno;
    protected int pdv;
    protected int rupees;
    protected int[] pos;
    protected boolean vitoria;
    protected String nome;
    
    public FimTurno(Jogador j) {
        pos = j.getPosicaoTile();
        pdv = j.getPdv();
        rupees = j.getRupees();
        nome = j.getNome();
        vitoria = false;
    }
    
    public FimTurno(Jogador j, boolean vitoria) {
        this(j);
        this.vitoria = vitoria;
    }

    public int getTurno() {
        return turno;
    }

    public void setTurno(int turno) {
        this.turno = turno;
    }
    
    public int[] getPos() {
        return pos;
    }
    
    public int getPdv() {
        return pdv;
    }
    
    public int getRupees() {
        return rupees;
    }
    
    public String getNome() {
        return nome;
    }
    
    public boolean isVitoria() {
        return vitoria;
    }
}
