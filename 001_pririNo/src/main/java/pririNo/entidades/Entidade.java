/*
 * Base for game entities that carry combat stats and fight through a WindowConfronto that is built
 * on first use and then kept. Each executarConfronto call counts tempo down, hands the round to
 * the subclass's efetuarConfronto while an attack is in progress, and reads the menu choice to
 * start an attack or leave the fight. render draws only that window, and only once it exists.
 */
package pririNo.entidades;

import pririNo.Estados.Mapa;
import pririNo.gui.WindowConfronto;

import java.awt.Graphics;

import tiled.Handler;
import tiled.entities.Entity;
import tiled.gfx.EntitySprite;

public abstract class Entidade extends Entity {
	protected String nome;
	protected int id;
	protected int pdv;
	protected int def;
	protected int rupees;
	protected int movimento;
	protected WindowConfronto confrontowd;
	/**
	 * Countdown measured in executarConfronto calls; it is reset to the configured fps when an
	 * attack starts, and efetuarConfronto reads it to pace the round.
	 */
	protected int tempo;
	protected int ataque;
	protected int defesa;
	/**
	 * Set when Atacar is chosen; the subclass's round clears it once the round ends.
	 */
	protected boolean atacou;
	
	public Entidade(float x, float y, int height, int width, 
			EntitySprite entitySprite, Handler handler) {
		super(x, y, height, width, entitySprite, handler);
	}

	public void render(Graphics g) {
		if( confrontowd != null )
			confrontowd.render(g, this);
	}
	
	protected void moved() {
		
	}
	
	/**
	 * tempo drops on every call, even when no attack is running, so its value only matters after
	 * Atacar resets it.
	 */
	public void executarConfronto(Mapa mapa, Jogador jogador) {
		tempo--;
		if( confrontowd == null ) {
			confrontowd = new WindowConfronto(handler);
			confrontowd.setTitle(nome);
		}
		// This check comes before the menu is read, so the round begins on the call after Atacar
		// is picked.
		if( atacou ) {
			efetuarConfronto(mapa, jogador);
		}
		switch(confrontowd.getIndex()){
		case 0: // Atacar
			tempo = handler.getGame().getConfig().getFps();
			confrontowd.disable(0, true);
			confrontowd.disable(1, true);
			atacou = true;
			break;
		case 1: // Fugir
			// The buttons stay enabled, so landing here again starts a new fight.
			// Returns through mapa before finalizarConfronto ends the fight.
			mapa.regressar();
			mapa.finalizarConfronto();
			break;
		}
	}
	
	 protected abstract void efetuarConfronto(Mapa mapa, Jogador jogador);
	
	public String getNome() { return nome; }
	public int getId() { return id; }
	public int getPdv() { return pdv; }
	public int getDef() { return def; }
	public int getRupees() { return rupees; }
	public int getMovimento() { return movimento; }
	public void setPdv(int pdv) { this.pdv = pdv; }
	public void setDef(int def) { this.def = def; }
	public void setRupees(int rupees) { this.rupees = rupees; }
	public void setMovimento(int movimento) { this.movimento = movimento; }
	public void adicionarPdv(int pdv) { this.pdv += pdv; }
	public void subtrairPdv(int pdv) { this.pdv -= pdv; }
	public void adicionarRupees(int rupees) { this.rupees += rupees; }
	/**
	 * Spends only when the balance covers it: with 5 rupees, subtracting 7 returns false and
	 * leaves the balance at 5.
	 */
	public boolean subtrairRupees(int rupees) {
		if( this.rupees >= rupees ) {
			this.rupees -= rupees;
			return true;
		} else {
			return false;
		}
	}
	public void adicionarMovimento(int mov) { movimento += mov; }
	public boolean subtrairMovimento(int mov) {
		if( movimento >= mov ) {
			movimento -= mov;
			return true;
		} else {
			return false;
		}
	}
	
}
