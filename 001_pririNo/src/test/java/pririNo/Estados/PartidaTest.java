/*
 * Plays a two-player match inside one process with no server. Each player has an AtorJogador whose
 * AtorNetGames is a Ligacao. A Ligacao copies each Jogada through Java serialization and passes
 * the copy straight to the other side's receberJogada, so the two sides share no objects. Before
 * each test, and again whenever a test calls iniciarPartida, a fresh pair is built and Ana's and
 * Beto's Mapa are captured. Tests place Ana on chosen tiles with anaEm, tick or click her Mapa,
 * then tick Beto's Mapa to check what his side replayed.
 */
package pririNo.Estados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pririNo.JogoDeTeste;
import pririNo.atores.AtorJogador;
import pririNo.atores.AtorNetGames;
import pririNo.entidades.Jogador;
import tiled.states.State;

/**
 * A match between two players in one process: each has its own AtorJogador, Conectar and Mapa,
 * and their moves pass from one to the other serialized, as over the network.
 */
public class PartidaTest {

    private static final JogoDeTeste jogo = new JogoDeTeste();
    /**
     * Player positions are 1-based: position 1 is Ana and position 2 is Beto (see
     * getNomeJogador(int)).
     */
    private static final List<String> NOMES = Arrays.asList("Ana", "Beto");

    static class Ligacao extends AtorNetGames {
        /**
         * Set only after both links exist, because each one points at the other.
         */
        Ligacao outra;
        final String nome;

        Ligacao(String nome) {
            this.nome = nome;
        }

        @Override
        public void enviarJogada(Jogada jogada) {
            // The round trip through bytes hands the receiver a separate copy, as a network hop
            // would. It runs synchronously, so the other side has handled the move before
            // enviarJogada returns.
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                new ObjectOutputStream(bytes).writeObject(jogada);
                outra.receberJogada((Jogada) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
            } catch (Exception ex) {
                // Turns checked serialization errors into an unchecked failure, so a broken move
                // fails the test.
                throw new IllegalStateException(ex);
            }
        }

        @Override
        protected String getNomeJogador() {
            return nome;
        }

        @Override
        protected String getNomeJogador(int pos) {
            return NOMES.get(pos - 1);
        }

        @Override
        protected List<String> getNomeAdversarios() {
            // There is only one opponent: the linked side.
            return Arrays.asList(outra.nome);
        }
    }

    private AtorJogador ana, beto;
    private Conectar conectarAna, conectarBeto;
    private Mapa mapaAna, mapaBeto;

    @Before
    public void iniciarPartida() {
        Ligacao la = new Ligacao("Ana");
        Ligacao lb = new Ligacao("Beto");
        la.outra = lb;
        lb.outra = la;
        // Both players share jogo's Handler, so one Game, one mouse and one key manager serve both
        // windows.
        ana = new AtorJogador(la, jogo.handler);
        beto = new AtorJogador(lb, jogo.handler);
        conectarAna = new Conectar(ana);
        conectarBeto = new Conectar(beto);
        ana.setConectar(conectarAna);
        beto.setConectar(conectarBeto);
        // Each iniciarNovaPartida replaces the global current state with that player's Mapa, so
        // each map is read right after its call. Ana is position 1 and moves first.
        la.iniciarNovaPartida(1);
        mapaAna = (Mapa) State.getCurrentState();
        lb.iniciarNovaPartida(2);
        mapaBeto = (Mapa) State.getCurrentState();
    }

    /** Ana, already rolled, with this many moves left on this tile. */
    private void anaEm(int x, int y, int movimento) {
        // Marks the dice as already rolled, so the movement set below is used as the remaining
        // moves.
        mapaAna.rolouDado = true;
        ana.getJogador().setPosicaoTile(new int[] {x, y});
        ana.getJogador().setMovimento(movimento);
    }

    /** Ana walks one tile right or down; Beto's window replays it. */
    private void passo(boolean baixo) {
        // The arrow is held for exactly one tick. Then ten ticks let Ana's step finish, and ten
        // ticks on Beto's map let it replay the step it received.
        jogo.tique(mapaAna);
        jogo.config.getKeyManager().right = !baixo;
        jogo.config.getKeyManager().down = baixo;
        jogo.tique(mapaAna);
        jogo.config.getKeyManager().right = false;
        jogo.config.getKeyManager().down = false;
        jogo.tiques(mapaAna, 10);
        jogo.tiques(mapaBeto, 10);
    }

    private void passoDireita() {
        passo(false);
    }

    private int[] posicao(Jogador j) {
        return j.getPosicaoTile();
    }

    @Test
    public void inicioRolagemPassoEFimDeTurno() {
        assertEquals("Ana", ana.getJogador().getNome());
        assertEquals(ana.getJogador(), ana.getJogadorAtual());
        assertEquals("Agora é a vez de Ana", mapaBeto.notificacao);
        assertEquals(1, ana.getTurno());
        // 96 fits column 3 at 32 pixels per tile, the column that passoDireita later moves Ana
        // from to 4.
        assertEquals(96f, ana.getJogador().getX(), 0);

        // The click at (105, 100) rolls. The roll is only checked to lie from 2 to 12, and Beto's
        // copy of Ana must carry the same value.
        jogo.clicar(mapaAna, 105, 100);
        int movimento = ana.getJogador().getMovimento();
        assertTrue(movimento >= 2 && movimento <= 12);
        assertEquals(movimento, beto.getJogadorAtual().getMovimento());
        assertEquals("Rolou " + movimento + ".", mapaBeto.notificacao);

        // Both copies get 1 move so that one step uses up the turn on each side; Beto's window
        // replays the step with its own counter.
        ana.getJogador().setMovimento(1);
        beto.getJogadorAtual().setMovimento(1);
        passoDireita();
        assertEquals(4, posicao(ana.getJogador())[0]);
        assertEquals(0, ana.getJogador().getMovimento());
        assertEquals(4, posicao(beto.getAdversario())[0]);

        // At 0 moves the turn passed.
        assertEquals(beto.getJogador(), beto.getJogadorAtual());
        assertEquals(2, beto.getTurno());
        assertEquals(2, ana.getTurno());
        assertEquals("Agora é a vez de Beto", mapaAna.notificacao);
        assertEquals("Agora é a vez de Beto", mapaBeto.notificacao);
    }

    @Test
    public void mapaSemInimigosNemEventos() {
        // On a map without objects, two ticks with 0 moves are enough to pass the turn: there is
        // no event or enemy to trigger.
        Mapa mapa = new Mapa(getClass().getResource("/maps/semObjetos.tmx").getPath(), ana);
        mapa.rolouDado = true;
        ana.getJogador().setMovimento(0);
        jogo.tiques(mapa, 2);
        assertEquals(beto.getJogador(), beto.getJogadorAtual());
        assertEquals(2, ana.getTurno());
    }

    @Test
    public void mensagemRupeeETeleporte() {
        // Tile (5, 9) opens an event. A click at (400, 150) leaves it open and one at (400, 300)
        // closes it.
        anaEm(5, 9, 0);
        jogo.tiques(mapaAna, 2);
        assertTrue(mapaAna.emEvento);
        jogo.clicar(mapaAna, 400, 150);
        assertTrue(mapaAna.emEvento);
        jogo.clicar(mapaAna, 400, 300);
        assertFalse(mapaAna.emEvento);

        // Resets both players and maps within the same test.
        iniciarPartida();
        anaEm(5, 11, 0);
        jogo.tiques(mapaAna, 2);
        // The event on (5, 11) gives 5 rupees and removes event 5 from both maps, so the removal
        // also reaches Beto's side.
        assertEquals(5, ana.getJogador().getRupees());
        assertFalse(mapaAna.eventos.containsKey(5));
        assertFalse(mapaBeto.eventos.containsKey(5));

        // Beto's window is still replaying the step onto the teleport when it arrives.
        iniciarPartida();
        // One step down from (3, 12) lands on a teleport. Both Ana's own copy and Beto's copy of
        // her end at column 18, and Beto's copy is at row 9.
        anaEm(3, 12, 1);
        passo(true);
        assertEquals(18, posicao(ana.getJogador())[0]);
        assertEquals(18, posicao(beto.getAdversario())[0]);
        assertEquals(9, posicao(beto.getAdversario())[1]);
    }

    /**
     * Puts Ana on the shop tile (7, 11) with the given rupees. It opens the shop with two ticks,
     * clicks the option at (x, y), then leaves with the click at (400, 550).
     */
    private void loja(int rupees, int x, int y) {
        anaEm(7, 11, 0);
        ana.getJogador().setRupees(rupees);
        jogo.tiques(mapaAna, 2);
        jogo.clicar(mapaAna, x, y);
        jogo.tique(mapaAna);
        jogo.clicar(mapaAna, 400, 550);
        assertFalse(mapaAna.emEvento);
    }

    @Test
    public void lojaCompraRecusaESaida() {
        // With 7 rupees the option at y = 360 costs 5 and gives 3 bonus moves (7 - 5 = 2). With 4
        // rupees it is refused and nothing changes. The option at y = 420 buys nothing.
        loja(7, 700, 360);
        assertEquals(2, ana.getJogador().getRupees());
        assertEquals(3, ana.getJogador().getBonusMovimento());

        iniciarPartida();
        loja(4, 700, 360);
        assertEquals(4, ana.getJogador().getRupees());
        assertEquals(0, ana.getJogador().getBonusMovimento());

        iniciarPartida();
        loja(7, 700, 420);
        assertEquals(7, ana.getJogador().getRupees());
        assertEquals(0, ana.getJogador().getBonusMovimento());
    }

    @Test
    public void confrontoVencidoFugidoEPerdido() {
        // Won: the enemy leaves both maps and its rupees go to Ana.
        anaEm(9, 9, 0);
        // 1000 hearts make Ana outlast enemy 9. Each round is a click at (400, 300) plus 31 ticks,
        // with at most 50 rounds.
        ana.getJogador().setPdv(1000);
        jogo.tiques(mapaAna, 2);
        assertTrue(mapaAna.emConfronto);
        for (int i = 0; i < 50 && mapaAna.emConfronto; i++) {
            jogo.clicar(mapaAna, 400, 300);
            jogo.tiques(mapaAna, 31);
        }
        assertFalse(mapaAna.inimigos.containsKey(9));
        assertFalse(mapaBeto.inimigos.containsKey(9));
        // Ana starts a fresh match, so all 10 rupees came from the defeated enemy.
        assertEquals(10, ana.getJogador().getRupees());

        // Fled: one step back; landing there again must fight again.
        iniciarPartida();
        // One step right from (15, 13) meets enemy 10. Fleeing with the click at (400, 360) puts
        // Ana back on column 15 and ends her turn.
        anaEm(15, 13, 1);
        passoDireita();
        assertTrue(mapaAna.emConfronto);
        jogo.clicar(mapaAna, 400, 360);
        jogo.tiques(mapaAna, 10);
        assertFalse(mapaAna.emConfronto);
        assertEquals(15, posicao(ana.getJogador())[0]);
        assertEquals(beto.getJogador(), beto.getJogadorAtual());
        // Beto spends his turn with 0 moves to hand it back to Ana.
        mapaBeto.rolouDado = true;
        beto.getJogador().setMovimento(0);
        jogo.tiques(mapaBeto, 2);
        assertEquals(ana.getJogador(), ana.getJogadorAtual());
        anaEm(15, 13, 1);
        passoDireita();
        assertTrue(mapaAna.emConfronto);
        // A single round of fighting takes exactly one heart in total from Ana and enemy 10
        // together, so their sum drops by 1.
        int pdvs = ana.getJogador().getPdv() + mapaAna.inimigos.get(10).getPdv();
        jogo.clicar(mapaAna, 400, 300);
        jogo.tiques(mapaAna, 31);
        assertEquals(pdvs - 1, ana.getJogador().getPdv() + mapaAna.inimigos.get(10).getPdv());

        // Lost: at 0 hearts the other player wins.
        iniciarPartida();
        anaEm(9, 9, 0);
        // With 1 heart against an enemy at 1000, Ana loses. Her map names Beto the winner, and so
        // does Beto's.
        ana.getJogador().setPdv(1);
        mapaAna.inimigos.get(9).setPdv(1000);
        jogo.tiques(mapaAna, 2);
        for (int i = 0; i < 50 && !mapaAna.vitoria; i++) {
            jogo.clicar(mapaAna, 400, 300);
            jogo.tiques(mapaAna, 31);
        }
        assertEquals(ana.getAdversario(), mapaAna.vencedor);
        assertTrue(mapaBeto.vitoria);
        assertEquals(beto.getJogador(), mapaBeto.vencedor);
    }

    @Test
    public void vitoriaNaCasaFinal() {
        // One step right from (20, 9) reaches the final tile.
        anaEm(20, 9, 1);
        passoDireita();
        assertTrue(mapaAna.vitoria);
        assertEquals(ana.getJogador(), mapaAna.vencedor);
        assertTrue(mapaBeto.vitoria);
        assertEquals(beto.getAdversario(), mapaBeto.vencedor);
        // Beto's window replayed the step without sending it back, so Beto stays put.
        jogo.tiques(mapaAna, 10);
        // Beto replays Ana's winning step without sending a move back, so Ana still sees him at
        // (3, 9).
        assertEquals(3, posicao(ana.getAdversario())[0]);
        assertEquals(9, posicao(ana.getAdversario())[1]);

        // On the victory screen, a click at (400, 300) returns Beto to his Conectar with the
        // result.
        jogo.tique(mapaBeto);
        jogo.clicar(mapaBeto, 400, 300);
        assertEquals(conectarBeto, State.getCurrentState());
        assertEquals("Partida finalizada!\nVitória de Ana.", conectarBeto.notificacao);
    }
}
