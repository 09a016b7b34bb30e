/*
 * Bridges the library's Proxy singleton and AtorJogador: outgoing calls are checked and forwarded
 * to the proxy, and the proxy's listener callbacks are passed on to AtorJogador. The constructor
 * registers this object as a listener, and setAtorJogador must be called before any callback
 * arrives, which AtorJogador's constructor does.
 */
package pririNo.atores;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.util.List;

public class AtorNetGames implements OuvidorProxy {

    protected Proxy proxy;
    protected AtorJogador atorJogador;

    public AtorNetGames() {
        proxy = Proxy.getInstance();
        proxy.addOuvinte(this);
    }

    public void conectar(String servidor, String nome) throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException, IllegalArgumentException {
        // A blank name or server is rejected before the proxy is contacted; a value made only of
        // spaces counts as blank.
        if (nome.trim().isEmpty()) {
            throw new IllegalArgumentException("Nome do jogador deve ser informado.");
        }
        if (servidor.trim().isEmpty()) {
            throw new IllegalArgumentException("Endereço do servidor deve ser informado.");
        }
        proxy.conectar(servidor, nome);

    }

    public void desconectar() throws NaoConectadoException {
        try {
            proxy.desconectar();
        } catch (NaoConectadoException ex) {
            throw ex;
        }
    }

    public void iniciarPartida(int numJogadores) throws NaoConectadoException {
        proxy.iniciarPartida(numJogadores);
    }

    public void enviarJogada(Jogada jogada) throws NaoJogandoException {
        try {
            proxy.enviaJogada(jogada);
        } catch (NaoJogandoException ex) {
            throw ex;
        }
    }

    public void enviarPartidaNaoIniciada(String msg) {
        // Sends a notice to players while no match is running; AtorJogador uses it to announce a
        // new connection.
        proxy.tratarPartidaNaoInciada(msg);
    }

    @Override
    public void receberJogada(Jogada jogada) {
        atorJogador.receberJogada(jogada);
    }

    @Override
    public void iniciarNovaPartida(Integer posicao) {
        // The server's start signal, from which AtorJogador builds the players and the map.
        atorJogador.tratarIniciarPartida(posicao);
    }

    @Override
    public void finalizarPartidaComErro(String message) {
        atorJogador.finalizarPartidaComErro(message);
    }

    @Override
    public void receberMensagem(String msg) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void tratarConexaoPerdida() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void tratarPartidaNaoIniciada(String message) {
        atorJogador.tratarPartidaNaoIniciada(message);
    }

    protected String getNomeJogador() {
        return proxy.getNomeJogador();
    }

    protected String getNomeJogador(int pos) {
        // AtorJogador asks for positions starting at 1 for every player, this client included.
        return proxy.obterNomeAdversario(pos);
    }
    
    protected List<String> getNomeAdversarios() {
        return proxy.obterNomeAdversarios();
    }

    public void setAtorJogador(AtorJogador aj) {
        atorJogador = aj;
    }

}
