/*
 * Names each game sound event: card flips, each player's match, no-match and win, and game start.
 */
package com.daldefen.android.memory.library;

public enum Sounds
{
	FlipCard,
	FlipAllCards,
	Player1Match,
	Player2Match,
	Player1NoMatch,
	Player2NoMatch,
	Player1Win,
	Player2Win,
	StartGame
	}
