/*
 * Runs a game. StartGame resets the board and seats the players, and then each RecordMove call
 * turns one card for the player whose turn it is, pairing every second call with the first. Every
 * seated player is told about each card turned, so the computer's memory grows from both sides'
 * moves. Ending the game goes through setGameOver, which hands the result to the StatusMonitor.
 */
package com.daldefen.games.memory;

import com.daldefen.android.memory.library.Sounds;

import java.util.Random;

/**
 * The rules of the game: players, turns, moves and scores.
 */
public class MemoryGame {
	final IGameBoardDisplay display;
	private final Random random = new Random();
	private final GameBoard gameBoard;
	private final Player[] playerArray = new Player[2]; // null where there is no player
	private GameType gameType;
	/**
	 * Stays 0 in one-player games, because the turn only passes to a seated player.
	 */
	private int whoseTurn = 0; // Index into playerArray
	private Position firstMove = null; // First card of the current turn, null before it
	/**
	 * A column of -1 shows that no miss has been recorded since the game started.
	 */
	private Match lastTwoMoves = new Match(new Position(-1, -1), new Position(-1, -1), false);
	private boolean gameOver = true; // Until a game is started
	StatusMonitor statusMonitor;

	public MemoryGame(IGameBoardDisplay display) {
		this.display = display;
		gameBoard = new GameBoard(display, random);
	}

	public GameBoard getGameBoard() {
		return gameBoard;
	}

	/**
	 * Turns every card face down, shuffles, and seats the players; Player 1 begins.
	 */
	public void StartGame(GameType type, int difficulty) {
		display.PlaySound(Sounds.FlipAllCards);
		Card[][] cards = gameBoard.getCardArray();
		// Every card is turned face down without animation before the shuffle, so a new game after
		// an old one starts with all faces hidden.
		for (int c = 0; c < cards.length; c++) {
			for (int r = 0; r < cards[c].length; r++) {
				gameBoard.TurnOverCard(c, r, false, false);
			}
		}
		gameBoard.Shuffle();

		gameType = type;
		// The difficulty becomes each player's IQ, which only ComputerPlayer reads.
		playerArray[0] = new Player("Player 1", difficulty);
		if (type == GameType.TwoPlayer) {
			playerArray[1] = new Player("Player 2", difficulty);
		} else if (type == GameType.OnePlayerVersusComputer) {
			playerArray[1] = new ComputerPlayer("Computer", difficulty, gameBoard, random);
		} else {
			playerArray[1] = null;
		}
		whoseTurn = 0;
		firstMove = null;
		lastTwoMoves = new Match(new Position(-1, -1), new Position(-1, -1), false);
		gameOver = false;
	}

	public GameType getGameType() {
		return gameType;
	}

	public Player getWhoseTurn() {
		return playerArray[whoseTurn];
	}

	public Player[] getPlayerArray() {
		return playerArray;
	}

	public Match getLastTwoMoves() {
		return lastTwoMoves;
	}

	public void setLastTwoMoves(Match lastTwoMoves) {
		this.lastTwoMoves = lastTwoMoves;
	}

	/**
	 * Turns the card at position for the player whose turn it is. A pair found scores and the
	 * player goes again; a miss is left for the display to turn back and the turn passes on.
	 */
	public void RecordMove(Position position) {
		Player player = getWhoseTurn();
		Card card = gameBoard.getCardArray()[position.column][position.row];
		// Taps on face-up cards, and moves when no player is seated, are ignored and leave
		// firstMove unchanged.
		if (player == null || card.getFlipped()) return;

		gameBoard.TurnOverCard(position.column, position.row, true, true);
		display.PlaySound(Sounds.FlipCard);
		// Remember runs before the pair check, so the card that completes a pair is also
		// remembered.
		for (Player p : playerArray) {
			if (p != null) p.Remember(card);
		}
		if (firstMove == null) {
			firstMove = position;
			return;
		}

		Card first = gameBoard.getCardArray()[firstMove.column][firstMove.row];
		// Example: values 5 and 5 score a point, and the same player keeps the turn; values 5 and
		// 7 count a miss and record both positions.
		if (first.getCardValue() == card.getCardValue()) {
			player.score++;
			display.PlaySound(whoseTurn == 0 ? Sounds.Player1Match : Sounds.Player2Match);
			display.showMatchResult(card.getCardValue());
		} else {
			player.misses++;
			display.PlaySound(whoseTurn == 0 ? Sounds.Player1NoMatch : Sounds.Player2NoMatch);
			lastTwoMoves = new Match(firstMove, position, false);
			// In a one-player game playerArray[1] is null, so the lone player keeps the turn.
			if (playerArray[1 - whoseTurn] != null) whoseTurn = 1 - whoseTurn;
		}
		// Clearing firstMove makes the next call the first card of a new turn.
		firstMove = null;
	}

	public boolean getGameOver() {
		return gameOver;
	}

	/**
	 * Ending the game lets the status monitor announce the result.
	 */
	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
		// Passing false never announces anything, and the monitor itself ignores a second
		// announcement.
		if (gameOver && statusMonitor != null) statusMonitor.GameOver();
	}
}
