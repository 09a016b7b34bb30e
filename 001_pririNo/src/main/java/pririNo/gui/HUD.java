/*
 * Draws the top status bar: the player's name, hearts for pdv, a rupee count, remaining movement
 * with any bonus, a centred turn box and a right-aligned info string. Icons are cut once from a
 * sprite sheet in the constructor. render lays the items out left to right, moving tempX on by
 * each item's width plus a gap.
 */
package pririNo.gui;

import pririNo.entidades.Jogador;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import tiled.Handler;
import tiled.gfx.ImageLoader;
import tiled.windows.WindowBase;

public class HUD extends WindowBase {

	protected BufferedImage fullHeart;
	protected BufferedImage halfHeart;
	protected BufferedImage emptyHeart;
	protected BufferedImage steps;
	protected BufferedImage rupee;
	/**
	 * Separate small window for the turn number; its x is re-centred on every render.
	 */
	protected WindowBase turno;
	
	public HUD(Handler handler) {
		super(0, 0, 0, 0, handler);
		x = 5;
		y = 5;
		width = handler.getWindowWidth() - 10;
		height = 48;
		turno = new WindowBase(x, y, 64, 54, handler);
		carregarElementos();
	}
	
	public void render(Graphics g, Jogador j, int numTurno, String info) {
		super.drawWindow(g);
		FontMetrics fm = g.getFontMetrics();
		Font f = new Font("Tahoma", Font.BOLD, 18);
		g.setFont(f);
		int imgY = y + border;
		// fm was taken before setFont, so these measurements use the font the Graphics had on
		// entry, not Tahoma 18.
		int txtY = y + fm.getHeight() + 4;
		int tempX = x + border;
		
		// Desenha o nome do jogador...
		drawOutlineString(g, j.getNome(), tempX, txtY, Color.BLACK);
		// The name gets a fixed slot as wide as eight characters, whatever the name's own length.
		tempX += fm.stringWidth("ABCDEFGH") + 8;
		
		// Desenha o PDV do jogador...
		drawPDV(g, j.getPdv(), tempX, imgY);
		tempX += (fullHeart.getWidth() * 3) + 8;
		
		// Desenha os Rupees disponiveis...
		int rupees = j.getRupees();
		// The count is capped at 999 and zero-padded to three digits, so 7 shows as "007" and 42
		// as "042".
		if( rupees > 999 ) rupees = 999;
		String rupias = rupees >= 100? "" + rupees 
										: (rupees >= 10 ? "0" + rupees
													: "00" + rupees);
		g.drawImage(rupee, tempX, imgY, null);
		tempX += rupee.getWidth() + 2;
		drawOutlineString(g, rupias, tempX, txtY, Color.BLACK);
		tempX += fm.stringWidth(rupias) + 8;
		
		// Mostra o movimento disponível...
		g.drawImage(steps, tempX, imgY, null);
		// Padded to two digits, so 7 becomes "07"; the bonus appears only when positive, as "+3",
		// and is otherwise an empty string.
		String movimento = j.getMovimento() < 10 ? "0" + j.getMovimento()
												: "" + j.getMovimento();
		String bonus = j.getBonusMovimento() > 0 ? "+" + j.getBonusMovimento() 
												: "";
		tempX += steps.getWidth() + 2;
		drawOutlineString(g, movimento, tempX, txtY, Color.BLACK);
		tempX += fm.stringWidth(movimento) + 2;
		drawOutlineString(g, bonus, tempX, txtY, Color.BLACK, Color.GREEN);
		
		// Mostra o número do turno
		tempX = (width/2) - (turno.getWidth()/2);
		turno.setX(tempX);
		turno.drawWindow(g);
		// The same three-digit padding and 999 cap as the rupee count.
		String textTurno = numTurno > 999 ? "999" : 
			(numTurno >= 100 ? "" + numTurno 
							: numTurno >= 10 ? "0" + numTurno 
							: "00" + numTurno);
		turno.drawText(textTurno, TextAlignment.CENTER, g);
		g.setColor(Color.WHITE);
		f = new Font("Tahoma", Font.BOLD, 14);
		g.setFont(f);
		drawOutlineString(g, "Turno", turno.getX() + fm.stringWidth("Turno") / 4 - 2, 
				turno.getY() + fm.getHeight()/2, Color.WHITE, Color.BLACK);
		
		// Mostra a informação extra recebida
		g.setFont(defaultFont);
		g.setColor(defaultColor);
		drawText(info, TextAlignment.RIGHT, g);
	}
	
	/**
	 * Three hearts cover pdv in half-heart steps: 6 or more gives all full, 5 gives full, full,
	 * half, 3 gives full, half, empty, and 0 or less gives all empty.
	 */
	private void drawPDV(Graphics g, int pdv, int pdvX, int pdvY) {
		int pdvWidth = fullHeart.getWidth();
		BufferedImage[] hearts = {fullHeart, fullHeart, fullHeart};
		if( pdv <= 5 ) hearts[2] = halfHeart;
		if( pdv <= 4 ) hearts[2] = emptyHeart;
		if( pdv <= 3 ) hearts[1] = halfHeart;
		if( pdv <= 2 ) hearts[1] = emptyHeart;
		if( pdv <= 1 ) hearts[0] = halfHeart;
		if( pdv <= 0 ) hearts[0] = emptyHeart;
		for( BufferedImage bi : hearts ) {
			g.drawImage(bi, pdvX, pdvY, null);
			pdvX += pdvWidth;
		}
	}
	
	/**
	 * The icons are 16x16 tiles in one row of hud.png, at x 0, 16, 32, 48 and 64.
	 */
	private void carregarElementos() {
		BufferedImage sheet = ImageLoader.loadImage("/gfx/hud.png");
		fullHeart = sheet.getSubimage(0, 0, 16, 16);
		halfHeart = sheet.getSubimage(16, 0, 16, 16);
		emptyHeart = sheet.getSubimage(32, 0, 16, 16);
		steps = sheet.getSubimage(48, 0, 16, 16);
		rupee = sheet.getSubimage(64, 0, 16, 16);
	}
	
}
