/*
 * Stand-in for the NetGames client library, which no registry serves: only what the game calls.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * A move, sent whole to the other players of the match.
 */
public interface Jogada extends Serializable {
}
