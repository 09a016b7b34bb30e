/*
 * Stand-in for the NetGames client library, which no registry serves: only what the game calls.
 */
package br.ufsc.inf.leobr.cliente;

/**
 * Receives what the server sends; Proxy calls it on the Swing event thread.
 */
public interface OuvidorProxy {

    void receberJogada(Jogada jogada);

    void iniciarNovaPartida(Integer posicao);

    void finalizarPartidaComErro(String message);

    void receberMensagem(String msg);

    void tratarConexaoPerdida();

    void tratarPartidaNaoIniciada(String message);
}
