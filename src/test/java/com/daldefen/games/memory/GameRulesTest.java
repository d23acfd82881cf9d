/*
 * Checks the game rules on the model classes alone, with a display stub that only collects
 * game-over messages. It tests the computer's choice of a remembered pair and each kind of
 * end-of-game message. Robolectric provides the application context whose string resources fill
 * the messages.
 */
package com.daldefen.games.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daldefen.android.memory.library.Sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private final List<String> messages = new ArrayList<String>();

	/**
	 * Every display call except openGameOverDialog does nothing.
	 */
	private final IGameBoardDisplay display = new IGameBoardDisplay() {
		public void PlaySound(Sounds sound) {}
		public void PlaySound(Sounds sound, int msWait) {}
		public void UpdateGameBoard(int column, int row, boolean animate) {}
		public void DrawGameBoard(Card[][] cards) {}
		public void showMatchResult(int imageID) {}
		public void openGameOverDialog(String message) { messages.add(message); }
	};

	private static short[] values() {
		short[] values = new short[24];
		// Values 1 to 24, one per pair, which is what initGameBoard needs.
		for (short i = 0; i < 24; i++) values[i] = (short) (i + 1);
		return values;
	}

	@Test
	public void computerAtIq5TakesAPairItHasSeen() {
		GameBoard board = new GameBoard(display, new Random());
		board.initGameBoard(values());
		board.Shuffle();
		ComputerPlayer computer = new ComputerPlayer("Computer", 5, board, new Random());
		List<Card> seen = new ArrayList<Card>();
		for (Card[] column : board.getCardArray()) {
			for (Card card : column) {
				if (card.getCardValue() <= 2) seen.add(card); // both cards of values 1 and 2
			}
		}
		// At IQ 5 every card is remembered, so both pairs are in memory.
		for (Card card : seen) computer.Remember(card);
		seen.get(1).setFlipped(true); // face up, so its value has no pair left to take

		// Only the value whose two cards are both face down can be taken as a pair, so both moves
		// must return those two cards.
		Position first = computer.GetMove();
		Card firstCard = board.getCardArray()[first.column][first.row];
		assertFalse(firstCard.getFlipped());
		// The test turns the first card itself, as RecordMove would, before asking for the second.
		firstCard.setFlipped(true);
		Position second = computer.GetMove();
		Card secondCard = board.getCardArray()[second.column][second.row];
		assertFalse(secondCard.getFlipped());
		assertEquals(firstCard.getCardValue(), secondCard.getCardValue());
	}

	private String result(MemoryGame game, GameType type, int score1, int misses1, int score2) {
		game.StartGame(type, 3);
		// Reset rearms the monitor, which stays silent after announcing the previous game.
		game.statusMonitor.Reset();
		Player[] players = game.getPlayerArray();
		players[0].score = score1;
		players[0].misses = misses1;
		// In one-player games there is no second player to score.
		if (players[1] != null) players[1].score = score2;
		game.setGameOver(true);
		// The second call must add no message, which the final count of four confirms.
		game.setGameOver(true);
		return messages.get(messages.size() - 1);
	}

	@Test
	public void gameOverMessages() {
		MemoryGame game = new MemoryGame(display);
		new StatusMonitor(RuntimeEnvironment.getApplication(), game);
		game.getGameBoard().initGameBoard(values());

		// 13 pairs to 11 against the computer: Player 1 wins.
		assertEquals("Player 1 wins!\nPlayer 1: 13 pairs\nPlayer 2: 11 pairs",
				result(game, GameType.OnePlayerVersusComputer, 13, 0, 11));
		assertEquals("It's a tie!\nPlayer 1: 12 pairs\nPlayer 2: 12 pairs", result(game, GameType.TwoPlayer, 12, 0, 12));
		// 24 misses against 24 pairs is still a good game; 25 misses is not.
		assertEquals("Well done! All pairs found with 24 misses.", result(game, GameType.OnePlayer, 24, 24, 0));
		assertEquals("All pairs found, with 25 misses. Try again for fewer!", result(game, GameType.OnePlayer, 24, 25, 0));
		assertEquals(4, messages.size());
	}
}
