/*
 * Holds a player's name, pairs found, misses and IQ, and MemoryGame updates the score and misses
 * directly. The human player takes moves from taps, so it accepts input, offers no move and
 * remembers nothing.
 */
package com.daldefen.games.memory;

/**
 * A human player, who moves by tapping cards.
 */
public class Player {
	private final String name;
	int score = 0;
	int misses = 0;
	/**
	 * Only ComputerPlayer reads iq.
	 */
	int iq;

	public Player(String name, int iq) {
		this.name = name;
		this.iq = iq;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the pairs found.
	 */
	public int getScore() {
		return score;
	}

	public void setIQ(int iq) {
		this.iq = iq;
	}

	public boolean AcceptInput() {
		return true;
	}

	/**
	 * A human's moves come from the card taps, not from here.
	 */
	public Position GetMove() {
		return null;
	}

	/**
	 * Called for every card turned face up, by anyone.
	 */
	void Remember(Card card) {
	}
}
