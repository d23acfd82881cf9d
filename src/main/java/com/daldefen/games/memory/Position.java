/*
 * A mutable column and row that name one card's place on the board.
 */
package com.daldefen.games.memory;

/**
 * A place on the board. Position(-1, -1) stands for no place.
 */
public class Position {
	public int column;
	public int row;

	public Position(int column, int row) {
		this.column = column;
		this.row = row;
	}
}
