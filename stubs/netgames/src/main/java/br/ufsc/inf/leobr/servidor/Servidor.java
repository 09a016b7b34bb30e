/*
 * Stand-in for the NetGames server, which no registry serves: a small relay between the game's
 * clients (br.ufsc.inf.leobr.cliente.Proxy).
 */
package br.ufsc.inf.leobr.servidor;

import br.ufsc.inf.leobr.cliente.Proxy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the connected players in the order they came, starts matches among them and passes the
 * moves on to the other players of the sender's match.
 */
public class Servidor {

    protected ServerSocket serverSocket;
    protected final List<Cliente> clientes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Servidor servidor = new Servidor(Proxy.PORTA);
        System.out.println("Servidor NetGames (stand-in) na porta " + Proxy.PORTA);
        servidor.aceitar();
    }

    public Servidor(int porta) throws IOException {
        serverSocket = new ServerSocket(porta);
    }

    /**
     * Accepts players until the server is closed.
     */
    public void aceitar() {
        try {
            while (true) {
                Socket s = serverSocket.accept();
                Cliente c = new Cliente(s);
                new Thread(c::ouvir).start();
            }
        } catch (IOException ex) {
            // closed
        }
    }

    public void fechar() throws IOException {
        serverSocket.close();
        synchronized (clientes) {
            for (Cliente c : clientes) {
                c.socket.close();
            }
        }
    }

    protected class Cliente {

        protected Socket socket;
        protected ObjectOutputStream out;
        protected String nome;
        protected List<Cliente> partida;

        Cliente(Socket socket) throws IOException {
            this.socket = socket;
            out = new ObjectOutputStream(socket.getOutputStream());
        }

        synchronized void enviar(Object... mensagem) {
            try {
                out.writeObject(mensagem);
                out.reset();
                out.flush();
            } catch (IOException ex) {
                // the reading thread sees the closed connection
            }
        }

        void ouvir() {
            try {
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                while (true) {
                    Object[] msg = (Object[]) in.readObject();
                    synchronized (clientes) {
                        tratar(msg);
                    }
                }
            } catch (IOException | ClassNotFoundException ex) {
                synchronized (clientes) {
                    sair();
                }
            }
        }

        void tratar(Object[] msg) {
            switch ((String) msg[0]) {
                case "conectar":
                    nome = (String) msg[1];
                    List<String> outros = new ArrayList<>();
                    for (Cliente c : clientes) {
                        outros.add(c.nome);
                    }
                    clientes.add(this);
                    enviar("conectado", outros);
                    break;
                case "naoIniciada":
                    for (Cliente c : clientes) {
                        if (c != this) {
                            c.enviar("naoIniciada", msg[1]);
                        }
                    }
                    break;
                case "iniciar":
                    iniciar((Integer) msg[1]);
                    break;
                case "jogada":
                    if (partida != null) {
                        for (Cliente c : partida) {
                            if (c != this) {
                                c.enviar("jogada", msg[1]);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * This player and the first others connected, in the order they came.
         */
        void iniciar(int numJogadores) {
            if (clientes.size() < numJogadores) {
                enviar("naoIniciada", String.format("A partida precisa de %d jogadores conectados.", numJogadores));
                return;
            }
            List<Cliente> jogadores = new ArrayList<>();
            jogadores.add(this);
            for (Cliente c : clientes) {
                if (c != this && jogadores.size() < numJogadores) {
                    jogadores.add(c);
                }
            }
            jogadores.sort(Comparator.comparingInt(clientes::indexOf));
            List<String> nomes = new ArrayList<>();
            for (Cliente c : jogadores) {
                nomes.add(c.nome);
            }
            for (int i = 0; i < jogadores.size(); i++) {
                jogadores.get(i).partida = jogadores;
                jogadores.get(i).enviar("iniciar", i + 1, nomes);
            }
        }

        void sair() {
            clientes.remove(this);
            if (partida != null) {
                for (Cliente c : partida) {
                    if (c != this && c.partida == partida) {
                        c.partida = null;
                        c.enviar("erro", String.format("%s saiu da partida.", nome));
                    }
                }
            }
            try {
                socket.close();
            } catch (IOException ex) {
                // already closed
            }
        }
    }
}
