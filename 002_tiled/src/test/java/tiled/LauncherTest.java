/*
 * Launches a real game window with a state that counts its tick and render calls. The test lets it
 * run for a second, closes the frame, and then checks the title, the canvas width and the tick
 * rate.
 */
package tiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;

import org.junit.Test;

import tiled.states.State;

public class LauncherTest {

	static class CountingState extends State {
		volatile int ticks, renders;

		@Override
		public void tick() {
			ticks++;
		}

		@Override
		public void render(Graphics g) {
			renders++;
		}
	}

	@Test
	public void launchOpensTheWindowAndRunsTheStateAtTheConfigsFps() throws Exception {
		GameConfig config = new GameConfig("Launched", 640, 480, 30, "/gfx/skin.png");
		CountingState state = new CountingState();
		Launcher launcher = new Launcher();
		launcher.launchGame(config, state);
		Thread.sleep(1000);
		launcher.getGame().getDisplay().getFrame().dispose();

		assertEquals("Launched", launcher.getGame().getDisplay().getFrame().getTitle());
		assertEquals(640, launcher.getGame().getDisplay().getCanvas().getWidth());
		// At 30 fps a second gives about 30 ticks, and the range 10..32 leaves room for startup
		// delay and timer jitter.
		assertTrue("ticks in a second: " + state.ticks, state.ticks >= 10 && state.ticks <= 32);
		assertTrue(state.renders > 0);
		// The handler that State shares statically must point at the game that was launched.
		assertEquals(launcher.getGame(), State.getHandler().getGame());
	}
}
