/*
 * Reads a small TMX map through MapReader and checks its layers, solid tiles, tile textures and
 * objects. Further tests move an entity one tile at a time and check how the camera is clamped.
 * Each map is set on the test's handler, which the entities and the camera use.
 */
package tiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Test;

import tiled.entities.Entity;
import tiled.entities.EntityManager;
import tiled.gfx.EntitySprite;
import tiled.gfx.GameCamera;
import tiled.maps.Map;
import tiled.maps.MapConfig;
import tiled.maps.MapReader;
import tiled.tiles.Tileset;

public class MapTest {

	private final TestGame t = new TestGame();

	/**
	 * Counts calls to moved(), which the test uses to see how many steps finished.
	 */
	static class Walker extends Entity {
		int steps;

		Walker(float x, float y, Handler handler) {
			super(x, y, 32, 32, new EntitySprite("/gfx/skin.png", 2, 250), handler);
		}

		@Override
		protected void moved() {
			steps++;
		}
	}

	private Map read() {
		// The file path is resolved from the test classpath, and the map is set on the handler
		// before any entity or the camera uses it.
		Map map = new MapReader(getClass().getResource("/maps/small.tmx").getPath(), t.handler).readFile();
		t.handler.setMap(map);
		return map;
	}

	@Test
	public void readsLayersSolidTilesAndObjects() {
		Map map = read();
		assertEquals(4, map.getWidth());
		assertEquals(3, map.getHeight());
		assertEquals(2, map.getConfig().getLayers().size());
		assertTrue(map.getTile(0, 0).isSolid());
		assertFalse(map.getTile(1, 1).isSolid());
		assertFalse(map.getConfig().getLayers().get(1).getTileByPos(0, 0).hasTexture());
		assertTrue(map.getConfig().getLayers().get(1).getTileByPos(2, 1).hasTexture());
		// x = 4 is one past the 4-wide map, and the map gives null for it rather than throwing.
		assertNull(map.getTile(4, 0));
		// The tileset's transparent colour (magenta) leaves what is under the tile.
		BufferedImage under = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		// Drawing the transparent tile (1,1) into a black 32x32 image leaves pixel (5,5) black,
		// while tile (0,0) covers it with the dark colour.
		map.getTile(1, 1, 0).render(under.getGraphics(), 0, 0);
		assertEquals(0, under.getRGB(5, 5) & 0xFFFFFF);
		map.getTile(0, 0, 0).render(under.getGraphics(), 0, 0);
		assertEquals(0x2b4a2b, under.getRGB(5, 5) & 0xFFFFFF);

		List<MapConfig.MapObject> enemies = map.getConfig().getMapObjectByName("enemy");
		assertEquals(1, enemies.size());
		assertEquals(7, enemies.get(0).getId());
		assertEquals("wolf", enemies.get(0).getType());
		assertEquals(64f, enemies.get(0).getPosX(), 0);
		assertEquals(32f, enemies.get(0).getPosY(), 0);
		// Object properties come back as strings, so def is "2" and not a number.
		assertEquals("2", enemies.get(0).getProperty("def"));
		// A name that no object has gives null, not an empty list.
		assertNull(map.getConfig().getMapObjectByName("startPos"));

		// With no transparent colour the tiles are kept as they are; a missing image is an error.
		Tileset opaque = new Tileset("t", "1", 2, "/gfx/tiles.png", "", 64, 32, 32, 32);
		// With an empty transparent colour, magenta pixels are kept. Tile 1 is the left 32 px of
		// the 64x32 image and tile 2 is the right 32 px.
		assertEquals(0xff00ff, opaque.getTileTexture(1).getRGB(5, 5) & 0xFFFFFF);
		assertEquals(0x2b4a2b, opaque.getTileTexture(2).getRGB(5, 5) & 0xFFFFFF);
		try {
			new Tileset("t", "1", 2, "/gfx/none.png", "ff00ff", 64, 32, 32, 32);
			fail("a tileset without its image was taken");
		} catch (IllegalArgumentException expected) {
			// the image is required
		}
	}

	@Test
	public void stepIsOneTileAndSolidTilesStopIt() {
		Map map = read();
		// Pixel (32,32) with 32-px tiles is tile (1,1).
		Walker w = new Walker(32, 32, t.handler);
		map.getEntityManager().addEntity(w);
		// An entity without a sprite ticks and draws nothing.
		map.getEntityManager().addEntity(new Entity(0, 0, 32, 32, null, t.handler) {
			@Override
			protected void moved() {
			}
		});
		// One render with the sprite-less entity present must not throw.
		map.render(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics());

		// right is held only while getInput reads it, which starts one step. Twelve ticks finish
		// the step, leaving the walker at x = 64, which is tile (2,1).
		t.config.getKeyManager().right = true;
		w.getInput();
		t.config.getKeyManager().right = false;
		for(int i = 0; i < 12; i++)
			map.tick();
		assertEquals(64f, w.getX(), 0);
		assertEquals(1, w.steps);
		assertEquals(w, map.getEntity(2, 1));

		// Back to idle, then right again: tile 3 is solid.
		w.getInput();
		t.config.getKeyManager().right = true;
		w.getInput();
		for(int i = 0; i < 12; i++)
			map.tick();
		assertEquals(64f, w.getX(), 0);
		assertEquals(1, w.steps);

		// Removing the walker also clears it from the map's lookup at (2,1).
		map.getEntityManager().removeEntity(w);
		assertNull(map.getEntity(2, 1));
	}

	@Test
	public void cameraCentresOnTheEntityWithinTheMapsEdges() {
		// A 50x40 map of 32-px tiles is 1600x1280 px, larger than the 640x480 window in both
		// directions.
		MapConfig config = new MapConfig(50, 40, 32, 32);
		t.handler.setMap(new Map(t.handler, config, new EntityManager(t.handler, null, 32, 32)));
		GameCamera camera = t.handler.getGameCamera();

		camera.centerOnPlayer(new Walker(800, 600, t.handler));
		// Centring subtracts half the window and adds half the 32-px entity: 800 - 320 + 16 = 496
		// and 600 - 240 + 16 = 376.
		assertEquals(800 - 320 + 16, camera.getxOffset(), 0);
		assertEquals(600 - 240 + 16, camera.getyOffset(), 0);

		camera.centerOnPlayer(new Walker(10, 10, t.handler));
		// Near the origin the offset would be negative, so it is clamped to 0.
		assertEquals(0, camera.getxOffset(), 0);
		assertEquals(0, camera.getyOffset(), 0);

		camera.move(5000, 5000);
		// Moving far past the edge clamps the offset to map size minus window: 1600 - 640 = 960
		// and 1280 - 480 = 800.
		assertEquals(50 * 32 - 640, camera.getxOffset(), 0);
		assertEquals(40 * 32 - 480, camera.getyOffset(), 0);
	}
}
