package pririNo.entidades;

import pririNo.Estados.Mapa;
import pririNo.Jogadas.Movimento;
import pririNo.atores.AtorJogador;

import tiled.Handler;
import tiled.entities.Entity;
import tiled.gfx.EntitySprite;

public class Jogador extends Entidade {
	
	protected AtorJogador ator;
	protected int bonusMovimento;
	protected Entity.Direction ultimaDirecao;
	
	public Jogador(float x, float y, int height, int width,
			EntitySprite es, Handler handler, int pdv, String nome, AtorJogador ator) {
		super(x, y, height, width, es, handler);
		this.pdv = pdv;
		this.nome = nome;
		this.ator = ator;
		// Players always start with def 2.
		this.def = 2;
	}
	
	public int getBonusMovimento() {
		return bonusMovimento;
	}
	
	public Entity.Direction getUltimaDirecao() {
		return ultimaDirecao;
	}
	
	/**
	 * Integer division, e.g. x 70 with 32-pixel tiles gives column 2.
	 */
	public int[] getPosicaoTile() {
		int[] pos = new int[2];
		pos[0] = (int) (x / handler.getTileWidth());
		pos[1] = (int) (y / handler.getTileHeight());
		return pos;
	}
	
	/**
	 * Only a player standing still on the given tile counts as colliding.
	 */
	public boolean checarColisao(int[] posTile) {
		return (!moving && 
				(getPosicaoTile()[0] == posTile[0] && getPosicaoTile()[1] == posTile[1]));
	}
	
	/**
	 * Ends a step in progress, such as the other window's replay of the step before a teleport.
	 */
	public void setPosicao(float[] posicao) {
		x = posicao[0];
		y = posicao[1];
		moving = false;
	}
	
	public void setPosicaoTile(int[] pos) {
		float[] posf = new float[2];
		posf[0] = pos[0] * handler.getTileWidth();
		posf[1] = pos[1] * handler.getTileHeight();
		setPosicao(posf);
	}
	
	public void adicionarBonusMovimento(int bonus) {
		bonusMovimento += bonus;
	}
	
	public void setBonusMovimento(int bonusMovimento) {
		this.bonusMovimento = bonusMovimento;
	}
	
	@Override
	protected void moved() {
		// Only the current player spends movement and sends the move, and only on its own window:
		// the other window's replay of the move is not sent back.
		if( ator.getJogadorAtual() == this && ator.getJogador() == this) {
			movimento--;
			Movimento jogada = new Movimento(dir, movimento);
			// ultimaDirecao is updated only alongside a sent move.
			ultimaDirecao = dir;
			ator.enviarJogada(jogada);
		}
	}
	
	@Override
	protected void efetuarConfronto(Mapa mapa, Jogador jogador) {
		// Do nothing...
	}
}
