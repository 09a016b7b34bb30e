package pririNo;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import pririNo.Estados.MenuPrincipal;
import tiled.Game;
import tiled.GameConfig;
import tiled.Handler;
import tiled.display.Display;
import tiled.states.State;

/**
 * The game's configuration and window as Main sets them, with a loop that the tests tick
 * themselves.
 */
public class JogoDeTeste {

    public final GameConfig config = new GameConfig("Cucco Race", 800, 600, 30, "/gfx/windowskin.png");
    public final Handler handler = new Handler();
    private final Canvas origem = new Canvas();
    private final Graphics tela = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics();

    public JogoDeTeste() {
        new MenuPrincipal().setHandler(handler);
        new Game(config, null, handler) {
            {
                display = new Display("Cucco Race", 800, 600);
            }
        };
    }

    /**
     * One turn of the loop: input, then the given state's tick and render.
     */
    public void tique(State estado) {
        config.getKeyManager().tick();
        config.getMouseManager().tick();
        estado.tick();
        estado.render(tela);
    }

    public void tiques(State estado, int n) {
        for (int i = 0; i < n; i++) {
            tique(estado);
        }
    }

    public void clicar(State estado, int x, int y) {
        config.getMouseManager().mousePressed(new MouseEvent(origem, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        tique(estado);
    }

    /**
     * Waits until the callbacks already queued on the Swing event thread have run.
     */
    public static void esperarEventos() throws Exception {
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }
}
