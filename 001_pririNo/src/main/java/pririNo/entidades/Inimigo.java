/*
 * Enemy whose sprite is loaded by its name. In each confrontation round it rolls attack and
 * defence, shows them in stages as tempo counts down, and then takes one pdv from the loser.
 */
package pririNo.entidades;

import pririNo.Estados.Mapa;
import pririNo.Jogadas.RemoverInimigo;

import java.util.Random;

import tiled.Handler;
import tiled.gfx.EntitySprite;

public class Inimigo extends Entidade {
	
	public Inimigo(float x, float y, Handler handler, int id, String nome, int pdv,
			int def, int rupees) {
		super(x, y, 32, 32, new EntitySprite(String.format("/gfx/enemies/%s.png", nome), 2, 250), handler);
		this.id =  id;
		this.nome = nome;
		this.pdv = pdv;
		this.def = def;
		this.rupees = rupees;
	}

	@Override
	protected void efetuarConfronto(Mapa mapa, Jogador jogador) {
		Random r = new Random();
		int waitTime = handler.getGame().getConfig().getFps()/2;
		if( ataque <= 0 )
			ataque = r.nextInt(2 * 6) + 1;
		if( defesa <= 0 )
			defesa = r.nextInt(def * 6) + 1;
		// Na primeira metade do tempo, revela o ataque na janela
		if( tempo > waitTime )
			confrontowd.setAtaque(ataque);
		// Após 1/2 segundo, revela a defesa na janela
		if( tempo == waitTime ) {
			confrontowd.setDefesa(defesa);
		}
		// Após mais 1/2 segundo, habilita os botões e finaliza a luta
		if( tempo <= 0 ) {
			confrontowd.disable(0, false);
			confrontowd.disable(1, false);
			// Ties go against the player: with ataque 5 and defesa 5, the player loses a pdv.
			if( ataque > defesa )
				pdv--;
			else
				jogador.subtrairPdv(1);
			if( pdv <= 0 ) {
				mapa.removerInimigo(id);
				jogador.adicionarRupees(rupees);
				RemoverInimigo ri = new RemoverInimigo(id);
				mapa.enviarJogada(ri);
				mapa.finalizarConfronto();
			} else if( jogador.getPdv() <= 0 ) {
				mapa.atribuirVitoria(false, true);
				mapa.finalizarConfronto();
			}
			// Zeroing both makes the next round roll fresh values, and passing zero to the window
			// clears the shown lines.
			ataque = 0;
			defesa = 0;
			confrontowd.setAtaque(ataque);
			confrontowd.setDefesa(defesa);
			atacou = false;
		}
	}
	
}
