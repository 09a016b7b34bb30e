/*
 * Connects the UI states to the network adapter: it connects, starts matches, builds both players
 * and the map when a match begins, and tracks whose turn it is. Outgoing moves go through
 * enviarJogada, which applies some of them locally as well. receberJogada dispatches incoming
 * moves by type onto the current player or the map. setConectar and setMapa must be called before
 * the paths that notify those objects.
 */
package pririNo.atores;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import pririNo.Estados.Conectar;
import pririNo.Estados.Mapa;
import pririNo.Jogadas.FimTurno;
import pririNo.Jogadas.Movimento;
import pririNo.Jogadas.RemoverEvento;
import pririNo.Jogadas.RemoverInimigo;
import pririNo.Jogadas.Rolagem;
import pririNo.Jogadas.Teleportar;
import pririNo.entidades.Jogador;

import java.util.ArrayList;
import java.util.List;

import tiled.Handler;
import tiled.gfx.EntitySprite;
import tiled.states.State;

public class AtorJogador {

    protected String servidor;
    protected boolean conectado;
    protected AtorNetGames atorNG;
    protected int proxJogador;
    /**
     * jogador is this client's player and adversario is the other one; each turn change swaps
     * jogadorAtual between the two.
     */
    protected Jogador jogador, adversario, jogadorAtual;
    protected Handler handler;
    protected Conectar conectar;
    protected Mapa mapa;
    /**
     * Set to 1 at match start and raised by one for each turn ended here; each received FimTurno
     * overwrites it.
     */
    protected int turno;

    public AtorJogador(AtorNetGames atorNG, Handler handler) {
        this.atorNG = atorNG;
        // Registers as the adapter's callback target, so network events reach this object from
        // construction on.
        this.atorNG.setAtorJogador(this);
        this.handler = handler;
    }

    public void conectar(String server, String nome) {
        try {
            atorNG.conectar(server, nome);
            // If another player already uses the same name, ignoring case, this disconnects and
            // throws, and the catch below turns the message into a notice.
            for (String s : atorNG.getNomeAdversarios()) {
                if (s != null && s.equalsIgnoreCase(nome)) {
                    desconectar();
                    throw new IllegalArgumentException("Nome já foi escolhido.");
                }
            }
            conectado = true;
            servidor = server;
            conectar.notificar("Conectado com sucesso!");
            atorNG.enviarPartidaNaoIniciada(String.format("%s se conectou.", nome));
        } catch (JahConectadoException | NaoPossivelConectarException | ArquivoMultiplayerException | IllegalArgumentException ex) {
            conectar.notificar(ex.getMessage());
        }
    }

    public void desconectar() {
        try {
            atorNG.desconectar();
            conectado = false;
            conectar.notificar("Desconectado.");
        } catch (NaoConectadoException ex) {
            conectar.notificar("Não há conexão.");
        }
    }

    public void iniciarPartida() {
        try {
            // Requests a two-player match; setup happens later in tratarIniciarPartida, when the
            // server calls back.
            atorNG.iniciarPartida(2);
            conectar.notificar("Partida iniciada com sucesso.");
        } catch (NaoConectadoException ex) {
            conectar.notificar("Conexão perdida.");
        }
    }

    protected void tratarIniciarPartida(Integer posicao) {
        // Builds one Jogador per connected name: the n-th gets sprite pn.png and the name at
        // position n, starting from 1.
        int jogadoresConectados = getNomeJogadores().size();
        List<Jogador> jogadores = new ArrayList<>();
        for (int j = 0; j < jogadoresConectados; j++) {
            String caminhoSprite = String.format("/gfx/player/p%d.png", j + 1);
            EntitySprite es = new EntitySprite(caminhoSprite, 2, 250, 0, 14);
            Jogador jg = new Jogador(0.0f, 0.0f, 32, 32, es, handler, 6, getNomeJogador(j + 1), this);
            jogadores.add(jg);
        }
        for (Jogador j : jogadores) {
            // The player whose name matches this client's, ignoring case, becomes jogador, and the
            // others become adversario.
            if (j.getNome().equalsIgnoreCase(atorNG.getNomeJogador())) {
                jogador = j;
            } else {
                adversario = j;
            }
        }

        Mapa mapa = new Mapa("src/maps/lostwoods.tmx", this);
        // The player at position 1 moves first; proxJogador is 1 with two players and 0 with one.
        jogadorAtual = jogadores.get(0);
        proxJogador = 1 % jogadores.size();
        handler.getGame().getDisplay().getFrame().requestFocusInWindow();
        mapa.notificar(String.format("Agora é a vez de %s", jogadorAtual.getNome()));
        turno = 1;
        State.setCurrentState(mapa);
    }

    public void tratarPartidaNaoIniciada(String mensagem) {
        conectar.notificar(mensagem);
    }

    public void finalizarPartidaComErro(String mensagem) {
        conectar.notificar(String.format("Partida desconectada.\n%s", mensagem));
        State.setState(conectar);
    }

    public void finalizarPartida(String mensagem) {
        conectar.notificar(mensagem);
        State.setState(conectar);
    }

    public void enviarJogada(Jogada jogada) {
        try {
            // Rolls and turn ends are applied here as well as sent. A Movimento is sent and then
            // the map checks for victory, and any other move is only sent. A NaoJogandoException
            // is printed, and the move is not applied.
            if (jogada instanceof Rolagem) {
                enviarRolagem(jogada);
            } else if (jogada instanceof FimTurno) {
                enviarFimTurno(jogada);
            } else if (jogada instanceof Movimento) {
                atorNG.enviarJogada(jogada);
                mapa.checarVitoria();
            } else {
                atorNG.enviarJogada(jogada);
            }
        } catch (NaoJogandoException ex) {
            System.out.println(ex);
        }
    }

    public void receberJogada(Jogada jogada) {
        // Independent ifs, but each move class matches only one branch, since every one of these
        // types implements Jogada directly.
        if (jogada instanceof Rolagem) {
            receberRolagem(jogada);
        }
        if (jogada instanceof Movimento) {
            receberMovimento(jogada);
        }
        if (jogada instanceof Teleportar) {
            receberTeleportar(jogada);
        }
        if (jogada instanceof RemoverEvento) {
            receberRemoverEvento(jogada);
        }
        if (jogada instanceof RemoverInimigo) {
            receberRemoverInimigo(jogada);
        }
        if (jogada instanceof FimTurno) {
            receberFimTurno(jogada);
        }
    }

    private void enviarRolagem(Jogada jogada) throws NaoJogandoException {
        try {
            Rolagem rolagem = (Rolagem) jogada;
            int dados = rolagem.getRolagem();
            int bonus = rolagem.getBonus();
            atorNG.enviarJogada(jogada);
            // Local state changes only after the send succeeds. Movement becomes roll plus bonus
            // and the bonus is reset: a roll of 7 with bonus 3 gives 10 moves and the message
            // "Rolou 7 + 3."
            jogadorAtual.setMovimento(dados + bonus);
            jogadorAtual.setBonusMovimento(0);
            String bonusinfo = "";
            if (bonus > 0) {
                bonusinfo = String.format(" + %d", bonus);
            }
            mapa.notificar(String.format("Rolou %d%s.", dados, bonusinfo));
        } catch (NaoJogandoException nje) {
            throw nje;
        }
    }

    private void receberRolagem(Jogada jogada) {
        // Mirrors enviarRolagem so both sides hold the same movement for the current player.
        Rolagem rolagem = (Rolagem) jogada;
        int dados = rolagem.getRolagem();
        int bonus = rolagem.getBonus();
        jogadorAtual.setMovimento(dados + bonus);
        jogadorAtual.setBonusMovimento(0);
        String bonusinfo = "";
        if (bonus > 0) {
            bonusinfo = String.format(" + %d", bonus);
        }
        mapa.notificar(String.format("Rolou %d%s.", dados, bonusinfo));
    }

    private void receberMovimento(Jogada jogada) {
        Movimento movimento = (Movimento) jogada;
        // Steps are replayed only while the opponent is the current player; during this client's
        // turn they are ignored.
        if (jogadorAtual != jogador) {
            jogadorAtual.moveTo(movimento.getDir());
        }
    }

    private void receberTeleportar(Jogada jogada) {
        Teleportar tp = (Teleportar) jogada;
        // Only the current player is moved, so the sender is taken to be the current player.
        jogadorAtual.setPosicaoTile(tp.getToPos());
    }

    private void receberRemoverEvento(Jogada jogada) {
        RemoverEvento re = (RemoverEvento) jogada;
        mapa.removerEvento(re.getId());
    }

    private void receberRemoverInimigo(Jogada jogada) {
        RemoverInimigo ri = (RemoverInimigo) jogada;
        // Ids of zero or below are ignored.
        if (ri.getInimigoID() > 0) {
            mapa.removerInimigo(ri.getInimigoID());
        }
    }

    private void enviarFimTurno(Jogada jogada) throws NaoJogandoException {
        try {
            FimTurno fimTurno = (FimTurno) jogada;

            // The turn is swapped before sending, so this side already shows the next player, and
            // the raised turn number goes into the move for the receiver.
            if (jogadorAtual == jogador) {
                jogadorAtual = adversario;
            } else {
                jogadorAtual = jogador;
            }
            turno++;
            mapa.notificar(String.format("Agora é a vez de %s", jogadorAtual.getNome()));

            fimTurno.setTurno(turno);
            atorNG.enviarJogada(fimTurno);
        } catch (NaoJogandoException ex) {
            throw ex;
        }
    }

    private void receberFimTurno(Jogada jogada) {
        FimTurno fimTurno = (FimTurno) jogada;

        // On victory, the flag passed to the map is true when the sender's name equals this
        // player's name, ignoring case; the turn and positions are left unchanged.
        if (fimTurno.isVitoria()) {
            mapa.atribuirVitoria(jogador.getNome().equalsIgnoreCase(fimTurno.getNome()), false);
            mapa.notificar("Fim de jogo.");
        } else {
            // The sender was the current player, so its snapshot is copied onto jogadorAtual
            // before the swap, and movement is zeroed so no steps carry over.
            jogadorAtual.setMovimento(0);
            jogadorAtual.setPosicaoTile(fimTurno.getPos());
            jogadorAtual.setPdv(fimTurno.getPdv());
            jogadorAtual.setRupees(fimTurno.getRupees());

            // A sender at turn 3 sends 4, and this side adopts 4, so both sides stay on the same
            // number.
            turno = fimTurno.getTurno();

            if (jogadorAtual == jogador) {
                jogadorAtual = adversario;
            } else {
                jogadorAtual = jogador;
            }
            
            mapa.notificar(String.format("Agora é a vez de %s", jogadorAtual.getNome()));
        }
    }

    public boolean isConectado() {
        return conectado;
    }

    public Jogador getJogador() {
        return jogador;
    }

    public Jogador getAdversario() {
        return adversario;
    }

    public Jogador getJogadorAtual() {
        return jogadorAtual;
    }

    /**
     * Compared by reference against the objects built in tratarIniciarPartida.
     */
    public boolean isEsteJogadorTurno() {
        return jogadorAtual == jogador;
    }

    public String getNomeJogador() {
        return atorNG.getNomeJogador();
    }

    public String getNomeServidor() {
        // Falls back to localhost when the server is null or blank.
        if (servidor == null || servidor.trim().isEmpty()) {
            return "localhost";
        }
        return servidor;
    }

    public String getNomeJogador(int pos) {
        return atorNG.getNomeJogador(pos);
    }
    
    public int getTurno() {
        return turno;
    }

    public List<String> getNomeJogadores() {
        List<String> nomeJogadores = new ArrayList<>();
        // Positions run from 1 to the opponent count plus one, so two connected players give
        // positions 1 and 2.
        for (int i = 1; i <= (atorNG.getNomeAdversarios().size() + 1); i++) {
            nomeJogadores.add(atorNG.getNomeJogador(i));
        }
        return nomeJogadores;
    }

    public void setMapa(Mapa mapa) {
        this.mapa = mapa;
    }

    public void setConectar(Conectar conectar) {
        this.conectar = conectar;
    }
}
