/*
 * Tests the Conectar screen against a real Servidor listening on Proxy.PORTA, with its accept loop
 * on a background thread. Both tests share that server through static fields. The screen is driven
 * through JogoDeTeste: its two text fields are set directly, then buttons are clicked at fixed
 * screen coordinates. Replies come back through the Swing event thread, so the test waits with
 * esperarEventos before reading the screen's notificacao. The second player is driven by
 * reflection on a Proxy class loaded separately.
 */
package pririNo.Estados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.servidor.Servidor;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pririNo.JogoDeTeste;
import tiled.states.State;

/**
 * The connect screen against the stand-in server. The other player is a second copy of the
 * NetGames client, loaded apart so it has a Proxy of its own.
 */
public class ConectarTest {

    /**
     * Shared by both tests; semServidorAMensagemEDoNetGames closes it and then replaces it by
     * calling iniciarServidor again.
     */
    private static Servidor servidor;
    private static Thread aceitador;
    private static final JogoDeTeste jogo = new JogoDeTeste();

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        servidor = new Servidor(Proxy.PORTA);
        // aceitar runs on its own thread. The no-server test joins this thread after fechar, so it
        // only goes on once aceitar has returned.
        aceitador = new Thread(servidor::aceitar);
        aceitador.start();
    }

    @AfterClass
    public static void fecharServidor() throws Exception {
        servidor.fechar();
    }

    static class OutroJogador {
        final Class<?> classe;
        final Object proxy;

        OutroJogador(String nome) throws Exception {
            URL classes = Proxy.class.getProtectionDomain().getCodeSource().getLocation();
            // The parent is the platform class loader, not the application one, so Proxy is
            // defined again from the same code location, with its own statics and so its own
            // getInstance result.
            classe = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()).loadClass(Proxy.class.getName());
            // getInstance is static, hence the null receiver.
            proxy = classe.getMethod("getInstance").invoke(null);
            chamar("conectar", "localhost", nome);
        }

        void chamar(String metodo, Object... args) throws Exception {
            // Methods are matched by name only, because their parameter types belong to the other
            // class loader and can't be named here.
            for (Method m : classe.getMethods()) {
                if (m.getName().equals(metodo)) {
                    m.invoke(proxy, args);
                }
            }
        }
    }

    /**
     * Assumes the current state is a Conectar. The click at (720, 497) is the one that submits
     * both fields.
     */
    private Conectar conectar(String servidor, String nome) throws Exception {
        Conectar c = (Conectar) State.getCurrentState();
        c.inserirServidorwd.setText(servidor);
        c.inserirNomewd.setText(nome);
        jogo.clicar(c, 720, 497);
        // The connect result is delivered asynchronously, so notificacao is only read after this
        // wait.
        JogoDeTeste.esperarEventos();
        return c;
    }

    @Test
    public void conectarDesconectarEPartidaDesconectada() throws Exception {
        State.setState(new Conectar());
        jogo.tique(State.getCurrentState());
        Conectar c = conectar("localhost", "");
        assertEquals("Nome do jogador deve ser informado.", c.notificacao);
        // A blank address (" ") with a name given is reported as missing, just as an empty name
        // was above.
        conectar(" ", "Ana");
        assertEquals("Endereço do servidor deve ser informado.", c.notificacao);

        OutroJogador beto = new OutroJogador("Beto");
        // "beto" is refused while "Beto" is connected, so the name check here does not depend on
        // letter case.
        conectar("localhost", "beto");
        assertEquals("Nome já foi escolhido.", c.notificacao);
        assertFalse(c.atorJogador.isConectado());

        conectar("localhost", "Ana");
        assertEquals("Conectado com sucesso!", c.notificacao);
        assertTrue(c.atorJogador.isConectado());
        // The name is used exactly as Proxy spells it. The text sent reaches Ana's screen as its
        // notification.
        beto.chamar("tratarPartidaNaoInciada", "Beto se conectou.");
        JogoDeTeste.esperarEventos();
        assertEquals("Beto se conectou.", c.notificacao);

        // Voltar keeps the same screen and connection.
        jogo.clicar(c, 720, 369);
        jogo.tique(State.getCurrentState());
        // Whatever screen Voltar opened, the click at (400, 428) on it must bring back the very
        // same Conectar object.
        jogo.clicar(State.getCurrentState(), 400, 428);
        assertEquals(c, State.getCurrentState());

        // Iniciar, then the other player leaves mid-match.
        jogo.clicar(c, 720, 561);
        JogoDeTeste.esperarEventos();
        assertTrue(State.getCurrentState() instanceof Mapa);
        assertEquals("Ana", c.atorJogador.getJogador().getNome());
        assertEquals("Beto", c.atorJogador.getAdversario().getNome());
        // Beto connected first, so he plays first.
        assertEquals(c.atorJogador.getAdversario(), c.atorJogador.getJogadorAtual());
        // Beto leaving mid-match must send Ana from Mapa back to c.
        beto.chamar("desconectar");
        JogoDeTeste.esperarEventos();
        assertEquals(c, State.getCurrentState());
        assertTrue(c.notificacao.startsWith("Partida desconectada.\n"));

        jogo.clicar(c, 720, 561);
        JogoDeTeste.esperarEventos();
        // Starting again with only Ana connected is refused.
        assertEquals("A partida precisa de 2 jogadores conectados.", c.notificacao);

        // The click at (720, 433) disconnects.
        jogo.clicar(c, 720, 433);
        assertEquals("Desconectado.", c.notificacao);
        assertFalse(c.atorJogador.isConectado());
    }

    @Test
    public void semServidorAMensagemEDoNetGames() throws Exception {
        State.setState(new Conectar());
        // The shared server is closed so that connecting to localhost fails.
        servidor.fechar();
        // The port is free once the server stops accepting.
        aceitador.join();
        Conectar c = conectar("localhost", "Ana");
        assertEquals("Não foi possível conectar ao servidor localhost.", c.notificacao);
        // Restarts the server, so the other test and fecharServidor still find a running one.
        iniciarServidor();
    }
}
