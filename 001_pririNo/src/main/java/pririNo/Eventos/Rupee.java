/*
 * A collectible on the map: it animates a sprite cut from a sheet according to its value. When
 * triggered, it credits the value to the player, sends a removal to the other side, ends the event
 * and removes itself from the local map.
 */
package pririNo.Eventos;

import pririNo.Estados.Mapa;
import pririNo.Jogadas.RemoverEvento;
import pririNo.entidades.Jogador;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import tiled.gfx.Animation;
import tiled.gfx.ImageLoader;

public class Rupee extends Evento {

    protected Animation anim;
    protected int valor;

    public Rupee(int id, int posX, int posY, int valor, String caminhoImagem) {
        super(id, posX, posY);
        this.valor = valor;
        carregarAnimacao(caminhoImagem);
    }

    private void carregarAnimacao(String caminho) {
        BufferedImage sprite = ImageLoader.loadImage(caminho);
        // Each frame is an 8 by 14 cut. Value 5 starts at x 24, value 20 at x 48, and any other
        // value at 0. The three frames sit 8 pixels apart, so value 5 uses x 24, 32 and 40.
        int cutX = 0, cutY = 0, cutW = 8, cutH = 14;

        if (valor == 5) {
            cutX = 24;
        }
        if (valor == 20) {
            cutX = 48;
        }

        BufferedImage[] frames = new BufferedImage[3];
        frames[0] = sprite.getSubimage(cutX, cutY, cutW, cutH);
        frames[1] = sprite.getSubimage(cutX + 8, cutY, cutW, cutH);
        frames[2] = sprite.getSubimage(cutX + 16, cutY, cutW, cutH);

        anim = new Animation(200, frames);
    }

    public void render(Graphics g, float xOffset, float yOffset) {
        anim.tick();
        // Tile (2, 3) with zero offset draws at pixel (72, 98), scaled to 16 by 28.
        g.drawImage(anim.getCurrentFrame(), (int) (posX * 32 + 8 - xOffset), (int) (posY * 32 + 2 - yOffset), 16, 28, null);
    }

    @Override
    public void executarEvento(Mapa mapa, Jogador jogador) {
        jogador.adicionarRupees(valor);

        RemoverEvento re = new RemoverEvento(id);
        mapa.enviarJogada(re);
        mapa.finalizarEvento();
        mapa.removerEvento(id);
    }

    @Override
    public void render(Graphics g) {
    }
}
