/*
 * Plays the computer's turns from a memory of the cards it has seen turned, keeping each card with
 * a chance that grows with IQ. GetMove is called twice per turn, and firstCard tells which of the
 * two calls it is, so the game must ask for the first and second card in turn. For its first card
 * it prefers a remembered pair that is still face down, and for its second card a remembered
 * partner of the first. Otherwise it picks a random face-down card.
 */
package com.daldefen.games.memory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The computer opponent. It remembers the cards it sees turned, the more reliably the higher its
 * IQ (1 to 5), and plays from that memory.
 */
public class ComputerPlayer extends Player {
	private final GameBoard board;
	private final Random random;
	/**
	 * Keeps insertion order, so searches prefer the cards seen earliest; a card seen twice is
	 * stored only once.
	 */
	private final Set<Card> memory = new LinkedHashSet<Card>();
	private Card firstCard = null; // The card it turned first this turn, null before it

	ComputerPlayer(String name, int iq, GameBoard board, Random random) {
		super(name, iq);
		this.board = board;
		this.random = random;
	}

	@Override
	public boolean AcceptInput() {
		return false;
	}

	/**
	 * At IQ 5 every card seen is kept; at IQ 1, one in five.
	 */
	@Override
	void Remember(Card card) {
		// nextInt(5) gives 0 to 4, so IQ 3 keeps a card on 0, 1 or 2, which is three times in
		// five.
		if (random.nextInt(5) < iq) memory.add(card);
	}

	/**
	 * First card of a turn: one of a remembered pair, else one not seen yet. Second card: the
	 * first one's partner if remembered, else another face-down card.
	 */
	@Override
	public Position GetMove() {
		Card card;
		if (firstCard == null) {
			card = FindPair();
			if (card == null) card = Pick();
			firstCard = card;
		} else {
			card = FindPartner(firstCard);
			if (card == null) card = Pick();
			firstCard = null;
		}
		// The column and row are the ones that the last Shuffle stored in the card.
		return new Position(card.column, card.row);
	}

	private Card FindPartner(Card card) {
		for (Card other : memory) {
			// Face-up cards are skipped, so pairs already taken are never offered again.
			if (other != card && !other.getFlipped() && other.getCardValue() == card.getCardValue()) return other;
		}
		return null;
	}

	private Card FindPair() {
		for (Card card : memory) {
			if (!card.getFlipped() && FindPartner(card) != null) return card;
		}
		return null;
	}

	/**
	 * A random face-down card that it has not seen, or any face-down card when it has seen them all.
	 */
	private Card Pick() {
		List<Card> unseen = new ArrayList<Card>();
		List<Card> faceDown = new ArrayList<Card>();
		for (Card[] column : board.getCardArray()) {
			for (Card card : column) {
				if (card.getFlipped()) continue;
				faceDown.add(card);
				if (!memory.contains(card)) unseen.add(card);
			}
		}
		List<Card> choices = unseen.isEmpty() ? faceDown : unseen;
		// When no card is face down, choices is empty and nextInt(0) throws.
		return choices.get(random.nextInt(choices.size()));
	}
}
