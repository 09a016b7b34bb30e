/*
 * Stand-in for the NetGames client library, which no registry serves: only what the game calls.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoJogandoException extends Exception {

    public NaoJogandoException() {
        super("Não há partida em andamento.");
    }
}
