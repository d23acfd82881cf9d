/*
 * Keeps the 6 by 8 grid of cards, lays out pairs from a list of values, shuffles them and turns
 * them. After each turn it tells the display, so the screen follows the model. Cells are numbered
 * 0 to 47 row by row, with cell i at column i % 6 and row i / 6.
 */
package com.daldefen.games.memory;

import java.util.Random;

/**
 * The 48 cards, 6 columns by 8 rows, indexed [column][row].
 */
public class GameBoard {
	private static final int COLUMNS = 6;
	private static final int ROWS = 8;

	private final IGameBoardDisplay display;
	private final Random random;
	private final Card[][] cardArray = new Card[COLUMNS][ROWS];

	GameBoard(IGameBoardDisplay display, Random random) {
		this.display = display;
		this.random = random;
	}

	/**
	 * Lays out two cards of each of the 24 values, face down.
	 */
	public void initGameBoard(short[] values) {
		for (int i = 0; i < COLUMNS * ROWS; i++) {
			// values[i / 2] gives cells 0 and 1 the first value and cells 2 and 3 the second, so
			// values needs 24 entries. Cell 7, for example, lands at column 1, row 1.
			cardArray[i % COLUMNS][i / COLUMNS] = new Card(values[i / 2]);
		}
	}

	/**
	 * Puts the cards in random places.
	 */
	public void Shuffle() {
		// A Fisher–Yates shuffle over the cell numbers: each cell, from the last one down, swaps
		// with a random cell at or before it.
		for (int i = COLUMNS * ROWS - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			Card temp = cardArray[i % COLUMNS][i / COLUMNS];
			cardArray[i % COLUMNS][i / COLUMNS] = cardArray[j % COLUMNS][j / COLUMNS];
			cardArray[j % COLUMNS][j / COLUMNS] = temp;
		}
		// Positions are stored after all the swaps, so each card records where it now lies.
		for (int c = 0; c < COLUMNS; c++) {
			for (int r = 0; r < ROWS; r++) {
				cardArray[c][r].setPosition(c, r);
			}
		}
	}

	public Card[][] getCardArray() {
		return cardArray;
	}

	public void TurnOverCard(int column, int row, boolean faceUp, boolean animate) {
		cardArray[column][row].setFlipped(faceUp);
		// The display is called after the flag changes, so it reads the new face.
		display.UpdateGameBoard(column, row, animate);
	}

	/**
	 * @return the number of cards lying face up.
	 */
	public int getCardsTurnedOver() {
		int count = 0;
		for (Card[] column : cardArray) {
			for (Card card : column) {
				if (card.getFlipped()) count++;
			}
		}
		return count;
	}
}
