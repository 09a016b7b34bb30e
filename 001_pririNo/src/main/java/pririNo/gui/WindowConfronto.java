/*
 * Fight window that shows an entity's name with its pdv, def and rupees on one line of icons, the
 * rolled attack and defence below that, and an Atacar/Fugir button menu under the window. Entidade
 * drives it through setAtaque, setDefesa, disable and getIndex; the menu's selected index tells
 * the caller which choice the player made.
 */
package pririNo.gui;

import pririNo.entidades.Entidade;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import tiled.Handler;
import tiled.gfx.ImageLoader;
import tiled.windows.WindowBase;
import tiled.windows.WindowButtonMenu;

public class WindowConfronto extends WindowBase {

	protected WindowButtonMenu menu;
	/**
	 * Pre-formatted display lines; a null line is not drawn.
	 */
	protected String ataque;
	protected String defesa;
	protected BufferedImage fullHeart;
	protected BufferedImage rupee;
	protected BufferedImage shield;
	
	public WindowConfronto(Handler handler) {
		super(300, 150, 250, 128, handler);
		String[] escolhas = {"Atacar", "Fugir"};
		// The menu sits directly below the window's bottom edge plus one border and has the same
		// width.
		menu = new WindowButtonMenu(x, y+height+border, width, escolhas, handler);
		carregarElementos();
	}
	
	public void render(Graphics g, Entidade e) {
		super.drawWindow(g);
		// The title is taken from the entity on each render, so it follows any change to the name.
		title = e.getNome();
		String def = e.getDef() + "";
		String rupees = e.getRupees() + "";
		String pdv = e.getPdv() + "";
		FontMetrics fm = g.getFontMetrics();
		int imgY = y + border;
		int tempY = y + (border * 2 + fm.getHeight())/2 + fm.getHeight()/4;
		
		// The stats start just past the title's text width.
		int tempX = x + border*2 + fm.stringWidth(title);
		g.drawImage(fullHeart, tempX, imgY, null);
		tempX += fullHeart.getWidth();
		g.drawString(pdv, tempX, tempY);
		tempX += fm.stringWidth(pdv) + 5;
		
		g.drawImage(shield, tempX, imgY, null);
		tempX += shield.getWidth();
		g.drawString(def, tempX, tempY);
		tempX += fm.stringWidth(def) + 5;
		
		g.drawImage(rupee, tempX, imgY, null);
		tempX += rupee.getWidth();
		g.drawString(rupees, tempX, tempY);
		
		tempX = x + border;
		tempY += (fm.getHeight() * 2) - fm.getHeight()/4;
		if( ataque != null ) {
			g.setColor(Color.BLUE);
			g.drawString(ataque, tempX, tempY);
		}
		tempY += fm.getHeight();
		if( defesa != null ) {
			g.setColor(Color.GREEN);
			g.drawString(defesa, tempX, tempY);
		}
		menu.render(g);
	}
	
	/**
	 * Non-positive values clear the line, so 0 hides it, while 7 shows "Ataque: 7".
	 */
	public void setAtaque(int ataque) {
		if( ataque > 0 )
			this.ataque = "Ataque: " + ataque;
		else
			this.ataque = null;
	}
	
	public void setDefesa(int defesa) {
		if( defesa > 0 )
			this.defesa = "Defesa: " + defesa;
		else
			this.defesa = null;
	}
	
	public int getIndex() { return menu.getIndex(); }
	
	public void disable(int index, boolean disable) {
		menu.disable(index, disable);
	}
	
	/**
	 * Uses the same hud.png sheet as HUD, plus the shield tile at x 80.
	 */
	private void carregarElementos() {
		BufferedImage sheet = ImageLoader.loadImage("/gfx/hud.png");
		fullHeart = sheet.getSubimage(0, 0, 16, 16);
		rupee = sheet.getSubimage(64, 0, 16, 16);
		shield = sheet.getSubimage(80, 0, 16, 16);
	}
}
