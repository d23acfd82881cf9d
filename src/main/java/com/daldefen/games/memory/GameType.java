/*
 * Lists the three ways a game can be seated; StartGame chooses the second player from this value.
 */
package com.daldefen.games.memory;

/**
 * Who plays: one player alone, one player against the computer, or two players on one device.
 */
public enum GameType
{
	OnePlayer,
	OnePlayerVersusComputer,
	TwoPlayer
}
