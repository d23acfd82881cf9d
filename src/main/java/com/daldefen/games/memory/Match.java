/*
 * Records the two positions of one turn. MemoryGame stores a missed turn here.
 */
package com.daldefen.games.memory;

/**
 * The two cards turned in one turn, and whether they match.
 */
public class Match {
	public Position location1;
	public Position location2;
	public boolean isMatch;

	public Match(Position location1, Position location2, boolean isMatch) {
		this.location1 = location1;
		this.location2 = location2;
		this.isMatch = isMatch;
	}
}
