/*
 * Runs a shop that trades rupees for extra movement as a small state machine over repeated
 * executarEvento calls. The first call builds a yes/no choice window, and later calls read its
 * index. Once an answer is taken, a message window is shown until it is clicked, and then the map
 * is told the event ended. The mostrarMensagem flag picks which window is active and carries that
 * state between calls.
 */
package pririNo.Eventos;

import pririNo.Estados.Mapa;
import pririNo.entidades.Jogador;

import java.awt.Graphics;

import tiled.windows.WindowBase;
import tiled.windows.WindowChoice;
import tiled.windows.WindowMessage;

public class EventoLoja extends Evento {

    protected String[] escolhas = {"Sim", "Não"};
    protected String pergunta, mensagem;
    protected int custo, bonus;
    protected WindowChoice escolha;
    protected WindowMessage mensagemwd;
    protected boolean mostrarMensagem;

    public EventoLoja(int id, int posX, int posY, int custo, int bonus) {
        super(id, posX, posY);
        // The question text is built once from bonus and custo, so it does not follow later
        // changes to those fields.
        pergunta = String.format("Deseja comprar %d movimentos por %d rupees?", bonus, custo);
        this.custo = custo;
        this.bonus = bonus;
    }

    @Override
    public void executarEvento(Mapa mapa, Jogador jogador) {
        if (escolha == null) {
            escolha = new WindowChoice(WindowBase.Position.MIDDLE, pergunta, escolhas, Mapa.getHandler());
        } else {
            // Hides the question while the message is up and shows it again otherwise.
            escolha.setVisible(!mostrarMensagem);
        }

        if (mostrarMensagem) {
            if (mensagemwd == null) {
                mensagemwd = new WindowMessage(WindowBase.Position.BOTTOM, 64, Mapa.getHandler());
            }
            mensagemwd.setText(mensagem);
            mensagemwd.setVisible(true);
            mensagemwd.tick();

            // The event ends only after the message is clicked. Hiding it and clearing
            // mostrarMensagem makes a later visit start again at the question alone.
            if (mensagemwd.isClicked()) {
                mensagemwd.setVisible(false);
                mostrarMensagem = false;
                mapa.finalizarEvento();
            }
        } else {

            // Index 0 buys and 1 declines. Any other index changes nothing, so the question stays
            // up until it is answered.
            switch (escolha.getIndex()) {
                case 0: //Sim
                    // Paying with exactly enough is allowed: with custo 10 and 10 rupees, the
                    // player ends with 0 rupees and gains bonus movement.
                    if (jogador.getRupees() >= custo) {
                        jogador.subtrairRupees(custo);
                        jogador.adicionarBonusMovimento(bonus);
                        mensagem = "Obrigado e volte sempre!";
                        mostrarMensagem = true;
                    } else {
                        mensagem = "Desculpe, não fazemos descontos para galinhas.";
                        mostrarMensagem = true;
                    }
                    break;
                case 1: //Não
                    mensagem = "Volte sempre!";
                    mostrarMensagem = true;
                    break;
            }
        }
    }

    @Override
    public void render(Graphics g) {
        if (escolha != null) {
            escolha.render(g);
        }
        if (mensagemwd != null) {
            mensagemwd.render(g);
        }
    }
}
