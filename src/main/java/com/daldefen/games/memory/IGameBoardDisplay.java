/*
 * Declares the calls that the game rules make on the screen. These are sounds, redrawing one card
 * or the whole board, and opening the match and game-over dialogs.
 */
package com.daldefen.games.memory;

import com.daldefen.android.memory.library.Sounds;

/**
 * What the game needs from the screen that shows it.
 */
public interface IGameBoardDisplay {
	void PlaySound(Sounds sound);

	void PlaySound(Sounds sound, int msWait);

	/**
	 * Shows the current face of the card at column, row.
	 */
	void UpdateGameBoard(int column, int row, boolean animate);

	void DrawGameBoard(Card[][] cards);

	/**
	 * Shows the picture of a pair just found; imageID is the pair's card value.
	 */
	void showMatchResult(int imageID);

	void openGameOverDialog(String message);
}
