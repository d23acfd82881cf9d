/*
 * Builds and announces the end-of-game message once per game. When setGameOver passes true, it
 * plays the winner's sound and opens the game-over dialog through the game's display. Reset must
 * be called before each new game, or nothing more is announced.
 */
package com.daldefen.games.memory;

import android.content.Context;

import com.daldefen.android.memory.library.R;
import com.daldefen.android.memory.library.Sounds;

/**
 * Announces the result once a game is over: the winner's sound and the game-over dialog.
 */
public class StatusMonitor {
	private final Context context;
	private final MemoryGame game;
	private boolean announced = false;

	public StatusMonitor(Context context, MemoryGame game) {
		this.context = context;
		this.game = game;
		// Registering here means a game has one monitor at a time, and a later monitor replaces
		// the earlier one.
		game.statusMonitor = this;
	}

	/**
	 * Arms the monitor for a new game.
	 */
	public void Reset() {
		announced = false;
	}

	void GameOver() {
		if (announced) return;
		announced = true;

		Player player1 = game.getPlayerArray()[0];
		Player player2 = game.getPlayerArray()[1];
		Sounds sound = Sounds.Player1Win;
		String message;
		if (player2 == null) {
			// Alone, a good game misses no more often than it finds a pair.
			message = context.getString(player1.misses <= player1.score ? R.string.GOOD_GAME : R.string.BAD_GAME,
					player1.misses);
		} else {
			int score1 = player1.getScore();
			int score2 = player2.getScore();
			int result = R.string.PLAYER_1_WINS;
			if (score2 > score1) {
				result = R.string.PLAYER_2_WINS;
				sound = Sounds.Player2Win;
			} else if (score2 == score1) {
				result = R.string.TIE_GAME;
				// A tie plays no sound.
				sound = null;
			}
			message = context.getString(result) + "\n" + context.getString(R.string.PLAYER_1_SCORE, score1)
					+ "\n" + context.getString(R.string.PLAYER_2_SCORE, score2);
		}
		if (sound != null) game.display.PlaySound(sound);
		game.display.openGameOverDialog(message);
	}
}
