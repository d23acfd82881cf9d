/*
 * Holds one card's state: a fixed value shared with its partner card, whether it lies face up, its
 * face drawable, and its column and row. The face-up flag can only be set from within the package.
 */
package com.daldefen.games.memory;

/**
 * One card: its value, which side is up, the picture of its face and its place on the board.
 */
public class Card {
	private final short cardValue;
	private boolean flipped = false;
	private int drawableId;
	/**
	 * Package-visible, so ComputerPlayer can turn a chosen card back into a Position.
	 */
	int column;
	int row;

	public Card(short cardValue) {
		this.cardValue = cardValue;
	}

	public short getCardValue() {
		return cardValue;
	}

	/**
	 * @return true when the card lies face up.
	 */
	public boolean getFlipped() {
		return flipped;
	}

	void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public void setPosition(int column, int row) {
		this.column = column;
		this.row = row;
	}
}
