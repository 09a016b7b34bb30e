/*
 * Stand-in for the NetGames client library, which no registry serves: only what the game calls.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoPossivelConectarException extends Exception {

    public NaoPossivelConectarException(String mensagem) {
        super(mensagem);
    }
}
