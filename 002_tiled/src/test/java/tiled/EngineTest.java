/*
 * Tests engine pieces on offscreen BufferedImages without opening a window: config defaults,
 * background tiling, sprite-sheet slicing and hiding the HUD message box. Each test draws into an
 * image and compares single pixels after rgb() masks them.
 */
package tiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

import tiled.gfx.Animation;
import tiled.gfx.Assets;
import tiled.gfx.BaseHud;
import tiled.gfx.EntitySprite;
import tiled.gfx.ImageLoader;
import tiled.states.State;
import tiled.windows.WindowMessage;

public class EngineTest {

	private static final int MAGENTA = 0xff00ff;
	private static final int DARK = 0x2b4a2b;

	private final TestGame t = new TestGame();

	private static int rgb(BufferedImage image, int x, int y) {
		// getRGB puts alpha in the top byte, and masking it off lets expected values be written as
		// plain 0xRRGGBB.
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	@Test
	public void configRaisesSmallValuesAndNeedsAWindowskin() {
		// A null name, a 100x100 window and 5 fps are passed in, and the assertions below expect a
		// placeholder title, 640x480 and 30 fps instead.
		GameConfig config = new GameConfig(null, 100, 100, 5, "/gfx/skin.png");
		assertEquals("<TitleNotSet>", config.getGameName());
		assertEquals(640, config.getWindowWidth());
		assertEquals(480, config.getWindowHeight());
		assertEquals(30, config.getFps());
		assertEquals(16, config.getWindowskin().getImage().getWidth());
		try {
			new GameConfig("x", 800, 600, 30, " ");
			fail("a blank windowskin path was taken");
		} catch (IllegalArgumentException expected) {
			// the windowskin is required
		}
	}

	@Test
	public void smallBackgroundIsTiledOverTheWindow() {
		// An anonymous State whose instance initializer sets the protected background before
		// render is called.
		State state = new State() {
			{
				background = ImageLoader.loadImage("/gfx/skin.png");
			}

			@Override
			public void tick() {
			}

			@Override
			public void render(Graphics g) {
				drawBackground(g);
			}
		};
		state.setHandler(t.handler);
		BufferedImage window = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		state.render(window.getGraphics());
		// Checking both the first and the last pixel of the 640x480 image shows that the small
		// image is repeated into the far corner.
		assertEquals(0x203070, rgb(window, 0, 0));
		assertEquals(0x203070, rgb(window, 639, 479));
	}

	@Test
	public void spriteSheetsAreCutIntoIdleAndWalkAnimations() {
		// tiles.png: left half magenta, right half dark; 8 columns of 8 px, 2 rows of 16 px.
		Animation[] animations = new EntitySprite("/gfx/tiles.png", 2, 250).getAnimations();
		// Each frame is one 8x16 cell of the 8-column, 2-row sheet.
		assertEquals(8, animations.length);
		assertEquals(8, animations[0].getCurrentFrame().getWidth());
		assertEquals(16, animations[0].getCurrentFrame().getHeight());
		// Animation 3 holds the last magenta column and animation 4 the first dark one. The
		// bottom-right pixel of 3 and the top-left pixel of 4 therefore check the edge of the cut.
		assertEquals(MAGENTA, rgb(animations[3].getCurrentFrame(), 7, 15));
		assertEquals(DARK, rgb(animations[4].getCurrentFrame(), 0, 0));

		// A sheet of one row: the sprites are the whole height of the image.
		Assets assets = new Assets("/gfx/tiles.png", 32, 32, 2) {
			@Override
			public void init() {
			}
		};
		// Sprites 32 wide split the 64-px sheet into its magenta half (index 0) and its dark half
		// (index 1). Pixel (31,15) checks that sprite 0 reaches its right edge.
		assertEquals(32, assets.getSprite(0).getWidth());
		assertEquals(MAGENTA, rgb(assets.getSprite(0), 31, 15));
		assertEquals(DARK, rgb(assets.getSprite(1), 0, 0));
	}

	@Test
	public void hudMessageBoxCanBeHidden() {
		// BaseHud's abstract members are filled in so that render always pushes the current
		// message into the WindowMessage that setMessageWindow builds.
		BaseHud hud = new BaseHud() {
			@Override
			public void tick() {
				messageBox.tick();
			}

			@Override
			public void render(Graphics g) {
				messageBox.setText(message);
				messageBox.render(g);
			}

			@Override
			public void setMessageWindow(int x, int y, int width, int height) {
				messageBox = new WindowMessage(x, y, width, height, t.handler);
			}
		};
		hud.setMessageWindow(0, 400, 640, 80);
		hud.setMessage("Olá");
		hud.setMessageBoxVisible(false);
		BufferedImage window = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		hud.render(window.getGraphics());
		// While the box is hidden, a pixel inside its 400..480 area stays black even though render
		// was called.
		assertEquals(0, rgb(window, 320, 440));
		hud.setMessageBoxVisible(true);
		hud.render(window.getGraphics());
		// Once the box is shown, a pixel inside it is drawn, so visibility alone decides whether
		// the box appears.
		assertEquals(0x203070, rgb(window, 320, 470));
	}
}
