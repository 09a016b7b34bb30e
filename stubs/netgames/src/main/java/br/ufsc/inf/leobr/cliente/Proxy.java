/*
 * Stand-in for the NetGames client library, which no registry serves: only what the game calls.
 */
package br.ufsc.inf.leobr.cliente;

import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * The client's end of the relay server (br.ufsc.inf.leobr.servidor.Servidor), over TCP.
 * Messages are arrays {kind, values...}; moves travel as serialized bytes, which only the clients
 * read. The listeners are called on the Swing event thread, where the game loop runs.
 */
public class Proxy {

    public static final int PORTA = 4242;

    private static Proxy instance;

    protected List<OuvidorProxy> ouvintes = new ArrayList<>();
    protected Socket socket;
    protected ObjectOutputStream out;
    protected String nomeJogador = "";
    /** The others connected when this client connected. */
    protected List<String> nomesConectados = new ArrayList<>();
    /** The match's players in position order; null outside a match. */
    protected List<String> nomesPartida;

    public static synchronized Proxy getInstance() {
        if (instance == null) {
            instance = new Proxy();
        }
        return instance;
    }

    public void addOuvinte(OuvidorProxy ouvinte) {
        ouvintes.add(ouvinte);
    }

    /**
     * Registers the name on the server at that address; returns once the server has answered
     * with the names of the others connected.
     */
    @SuppressWarnings("unchecked")
    public synchronized void conectar(String servidor, String nome) throws JahConectadoException, NaoPossivelConectarException {
        if (socket != null) {
            throw new JahConectadoException();
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(servidor.trim(), PORTA), 5000);
            out = new ObjectOutputStream(s.getOutputStream());
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            socket = s;
            enviar("conectar", nome);
            nomesConectados = (List<String>) ((Object[]) in.readObject())[1];
            nomeJogador = nome;
            new Thread(() -> ouvir(s, in)).start();
        } catch (IOException | ClassNotFoundException | RuntimeException ex) {
            fechar(s);
            throw new NaoPossivelConectarException(String.format("Não foi possível conectar ao servidor %s.", servidor));
        }
    }

    public synchronized void desconectar() throws NaoConectadoException {
        if (socket == null) {
            throw new NaoConectadoException();
        }
        fechar(socket);
    }

    /**
     * The server starts a match of numJogadores with this player and the first others connected,
     * or answers through tratarPartidaNaoIniciada why it can't.
     */
    public synchronized void iniciarPartida(Integer numJogadores) throws NaoConectadoException {
        if (socket == null) {
            throw new NaoConectadoException();
        }
        enviar("iniciar", numJogadores);
    }

    /**
     * The other players of the match receive the move; this one doesn't.
     */
    public synchronized void enviaJogada(Jogada jogada) throws NaoJogandoException {
        if (nomesPartida == null) {
            throw new NaoJogandoException();
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            oos.writeObject(jogada);
            oos.close();
            enviar("jogada", bytes.toByteArray());
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * The other connected players receive the message through tratarPartidaNaoIniciada.
     */
    public synchronized void tratarPartidaNaoInciada(String mensagem) {
        if (socket != null) {
            enviar("naoIniciada", mensagem);
        }
    }

    public String getNomeJogador() {
        return nomeJogador;
    }

    /**
     * @param posicao 1..n in the match, the local player included.
     */
    public String obterNomeAdversario(Integer posicao) {
        return nomesPartida.get(posicao - 1);
    }

    /**
     * @return The other players of the match, or outside a match the others connected.
     */
    public List<String> obterNomeAdversarios() {
        if (nomesPartida == null) {
            return nomesConectados;
        }
        List<String> adversarios = new ArrayList<>(nomesPartida);
        adversarios.remove(nomeJogador);
        return adversarios;
    }

    private void enviar(Object... mensagem) {
        try {
            out.writeObject(mensagem);
            out.reset();
            out.flush();
        } catch (IOException ex) {
            fechar(socket);
        }
    }

    private synchronized void fechar(Socket s) {
        try {
            s.close();
        } catch (IOException ex) {
            // already closed
        }
        if (socket == s) {
            socket = null;
            nomesPartida = null;
            nomesConectados = new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    private void ouvir(Socket s, ObjectInputStream in) {
        try {
            while (true) {
                Object[] msg = (Object[]) in.readObject();
                switch ((String) msg[0]) {
                    case "iniciar":
                        nomesPartida = (List<String>) msg[2];
                        avisar(o -> o.iniciarNovaPartida((Integer) msg[1]));
                        break;
                    case "jogada":
                        Jogada jogada = (Jogada) new ObjectInputStream(new ByteArrayInputStream((byte[]) msg[1])).readObject();
                        avisar(o -> o.receberJogada(jogada));
                        break;
                    case "naoIniciada":
                        avisar(o -> o.tratarPartidaNaoIniciada((String) msg[1]));
                        break;
                    case "erro":
                        nomesPartida = null;
                        avisar(o -> o.finalizarPartidaComErro((String) msg[1]));
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | ClassNotFoundException ex) {
            fechar(s);
        }
    }

    private void avisar(Consumer<OuvidorProxy> aviso) {
        SwingUtilities.invokeLater(() -> {
            for (OuvidorProxy o : new ArrayList<>(ouvintes)) {
                aviso.accept(o);
            }
        });
    }
}
