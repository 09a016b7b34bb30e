/*
 * Builds a Map from a TMX file read from a filesystem path through DOM. Tilesets are read first
 * because the tile layers need them to turn gids into textures and solidity. Then come the layers,
 * then the objects of every object group. An EntityManager with the map's tile size and its entity
 * list are attached, and the Map gets the handler, config and manager. Any parse or format error
 * is rethrown as IllegalArgumentException naming the path.
 */
package tiled.maps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tiled.Handler;
import tiled.entities.EntityManager;
import tiled.tiles.Tile;
import tiled.tiles.Tileset;

/**
 * Reads a Tiled (TMX) file into a Map: tilesets, CSV tile layers and object groups.
 * A tile is solid when its tileset gives it the property solid = true.
 */
public class MapReader {
	
	protected String path;
	protected Handler handler;
	
	public MapReader(String path, Handler handler) {
		this.path = path;
		this.handler = handler;
	}
	
	public Map readFile() {
		try {
			// The path is a file on disk, not a classpath resource. The tests pass
			// getResource(...).getPath().
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
			MapConfig config = new MapConfig(number(root, "width"), number(root, "height"), number(root, "tilewidth"), number(root, "tileheight"));
			
			List<Tileset> tilesets = new ArrayList<>();
			for(Element ts : children(root, "tileset"))
				tilesets.add(readTileset(ts));
			for(Element layer : children(root, "layer"))
				config.getLayers().add(readLayer(layer, config, tilesets));
			for(Element group : children(root, "objectgroup"))
				for(Element o : children(group, "object"))
					config.getMapObjects().add(readObject(o));
			
			EntityManager em = new EntityManager(handler, null, config.getTileWidth(), config.getTileHeight());
			// The config holds the manager's own list, not a copy made here.
			config.setEntities(em.getEntities());
			return new Map(handler, config, em);
		} catch (Exception e) {
			throw new IllegalArgumentException("Couldn't read map " + path, e);
		}
	}
	
	protected Tileset readTileset(Element ts) {
		// Only the first image element of a tileset is used.
		Element img = children(ts, "image").get(0);
		Tileset tileset = new Tileset(ts.getAttribute("name"), ts.getAttribute("firstgid"), number(ts, "tilecount"),
				img.getAttribute("source"), img.getAttribute("trans"), number(img, "width"), number(img, "height"),
				number(ts, "tilewidth"), number(ts, "tileheight"));
		for(Element t : children(ts, "tile")) {
			Tileset.Property p = tileset.new Property(number(t, "id"));
			for(Element props : children(t, "properties"))
				for(Element prop : children(props, "property"))
					p.put(prop.getAttribute("name"), prop.getAttribute("value"));
			tileset.addProperty(p);
		}
		return tileset;
	}
	
	protected MapConfig.Layer readLayer(Element layer, MapConfig config, List<Tileset> tilesets) {
		// Expects CSV data; spaces and newlines around commas are dropped. Any other encoding
		// fails in parseInt and ends up in readFile's IllegalArgumentException.
		String[] gids = children(layer, "data").get(0).getTextContent().trim().split("\\s*,\\s*");
		Tile[][] tiles = new Tile[config.getHeight()][config.getWidth()];
		for(int i = 0; i < gids.length; i++) {
			int gid = Integer.parseInt(gids[i]);
			Tileset owner = null;
			// The owner is the last tileset whose firstgid is not above gid, which relies on
			// tilesets being in ascending firstgid order. With firstgids 1 and 257, gid 300
			// belongs to the second: local id 43, texture 44.
			for(Tileset ts : tilesets)
				if(gid > 0 && Integer.parseInt(ts.getFirstGid()) <= gid)
					owner = ts;
			// gid 0 (and any gid below every firstgid) stays an empty tile with no texture that is
			// not solid.
			Tile tile = new Tile(null, false);
			if(owner != null) {
				// Tileset textures are keyed from 1, its tile properties by the local id from 0.
				int id = gid - Integer.parseInt(owner.getFirstGid());
				Tileset.Property p = owner.getPropertyByTileID(id);
				tile = new Tile(owner.getTileTexture(id + 1), p != null && "true".equals(p.get("solid")));
			}
			// Row-major: with width 20, i = 25 goes to row 1, column 5.
			tiles[i / config.getWidth()][i % config.getWidth()] = tile;
		}
		return new MapConfig.Layer(tiles);
	}
	
	protected MapConfig.MapObject readObject(Element o) {
		// Newer Tiled versions write the type as "class".
		String type = o.hasAttribute("type") ? o.getAttribute("type") : o.getAttribute("class");
		MapConfig.MapObject mo = new MapConfig.MapObject(number(o, "id"), o.getAttribute("name"), type,
				Float.parseFloat(o.getAttribute("x")), Float.parseFloat(o.getAttribute("y")));
		for(Element props : children(o, "properties"))
			for(Element prop : children(props, "property"))
				mo.setProperty(prop.getAttribute("name"), prop.getAttribute("value"));
		return mo;
	}
	
	private static int number(Element e, String attribute) {
		return Integer.parseInt(e.getAttribute(attribute));
	}
	
	/**
	 * Only direct children are matched, unlike getElementsByTagName, so nested elements of the
	 * same name are not picked up.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> found = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++)
			if(nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(name))
				found.add((Element) nodes.item(i));
		return found;
	}
}
