/*
 * Drives the ShowGameboard activity under Robolectric as a user would, through menu items, card
 * and label taps, and a paused main looper whose clock each test moves by hand. Private fields of
 * the activity are read by reflection, so the tests can find a card's partner and check both the
 * model and what is drawn. The helpers build on each other: tap waits for a flip, miss turns two
 * different cards and waits for them to turn back, and findAllPairs clears the board pair by pair.
 */
package com.daldefen.android.memory.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldefen.android.memory.library.test.TestDialog;
import com.daldefen.games.memory.Card;
import com.daldefen.games.memory.MemoryGame;
import com.daldefen.games.memory.Player;
import com.daldefen.games.memory.Position;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays ShowGameboard as a user would: menu choices, card and label taps, the clock moved on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowGameboardTest {
	private ActivityController<ShowGameboard> controller;
	private ShowGameboard activity;

	@Before
	public void startApp() {
		// setup takes the activity through create, start and resume, and the controller is kept so
		// a test can later pause and destroy it.
		controller = Robolectric.buildActivity(ShowGameboard.class).setup();
		activity = controller.get();
		// Runs the tasks already posted, without moving the clock.
		idle(0);
	}

	private void idle(long ms) {
		// The paused looper runs posted tasks only when the test moves its clock, so every delay
		// in the activity is passed by calling this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private MenuItem item(int id) {
		// Items come from the menu the activity keeps in mnuOptions, so the checked states and
		// titles set by the activity are the ones seen.
		return ((Menu) ReflectionHelpers.getField(activity, "mnuOptions")).findItem(id);
	}

	private void choose(int id) {
		activity.onOptionsItemSelected(item(id));
	}

	/** Starts a game from the menu and waits out the one second in which taps are ignored. */
	private void start(int id) throws InterruptedException {
		choose(id);
		// Thread.sleep passes real time; the looper clock does not move here.
		Thread.sleep(1000);
	}

	private MemoryGame game() {
		return ReflectionHelpers.getField(activity, "theGame");
	}

	private Card card(Position p) {
		return game().getGameBoard().getCardArray()[p.column][p.row];
	}

	private ImageButton button(Position p) {
		return ((ImageButton[][]) ReflectionHelpers.getField(activity, "cards"))[p.column][p.row];
	}

	private TextView label(String name) {
		return ReflectionHelpers.getField(activity, name);
	}

	/** Taps a card and lets its flip finish. */
	private void tap(Position p) {
		button(p).performClick();
		// Each tap is given 400 ms on the looper clock before its face is checked.
		idle(400);
	}

	private List<Position> faceDown() {
		List<Position> list = new ArrayList<Position>();
		// Six columns by eight rows, listed column by column.
		for (int c = 0; c < 6; c++) {
			for (int r = 0; r < 8; r++) {
				if (!card(new Position(c, r)).getFlipped()) list.add(new Position(c, r));
			}
		}
		return list;
	}

	private Position partner(Position p) {
		for (Position other : faceDown()) {
			// card(other) != card(p) compares the card objects, so p itself is skipped even though
			// it is still face down.
			if (card(other) != card(p) && card(other).getCardValue() == card(p).getCardValue()) return other;
		}
		return null;
	}

	/** Turns two face-down cards that differ, and waits until they are turned back. */
	private Position[] miss() {
		Position a = faceDown().get(0);
		Position b = faceDown().get(1);
		// If the first two cards share a value, the third is used instead. It cannot share that
		// value too, because each value has only two cards.
		if (card(b).getCardValue() == card(a).getCardValue()) b = faceDown().get(2);
		tap(a);
		tap(b);
		// A further second lets the display turn the missed cards back face down.
		idle(1000);
		return new Position[] { a, b };
	}

	private void findAllPairs() {
		// Each pass takes the first face-down card and its partner, so the board shrinks by two
		// cards per pass and empties after 24 passes from a full board.
		while (!faceDown().isEmpty()) {
			Position a = faceDown().get(0);
			Position b = partner(a);
			tap(a);
			tap(b);
		}
	}

	private int backgroundOf(TextView label) {
		// Reads the plain colour that the activity sets behind a player label.
		return ((ColorDrawable) label.getBackground()).getColor();
	}

	private LinearLayout pictureContent(Dialog picture) {
		// The frame's first child is the column that ShowMatchResult adds: title, picture,
		// description and close button.
		return (LinearLayout) ((FrameLayout) picture.findViewById(R.id.matchFrameLayout)).getChildAt(0);
	}

	@Test
	public void startShowsFortyEightFaceDownCardsAndThePlayerLabels() {
		FrameLayout board = activity.findViewById(R.id.gameFrameLayout);
		int cards = 0;
		List<String> texts = new ArrayList<String>();
		// Card buttons are ImageButtons, and every other child of the board is read as a text
		// label.
		for (int i = 0; i < board.getChildCount(); i++) {
			View child = board.getChildAt(i);
			if (child instanceof ImageButton) {
				cards++;
				assertEquals(R.drawable.back, shadowOf(((ImageButton) child).getDrawable()).getCreatedFromResId());
			} else {
				texts.add(((TextView) child).getText().toString());
			}
		}
		// Six columns by eight rows give 48 cards.
		assertEquals(48, cards);
		assertTrue(texts.contains(activity.getString(R.string.LABEL_PLAYER1)));
		assertTrue(texts.contains(activity.getString(R.string.LABEL_PLAYER2)));
	}

	@Test
	public void onePlayerGame() throws InterruptedException {
		start(R.id.StartOnePlayer);
		// With no second player, the second score shows a dash.
		assertEquals("-", label("player2Score").getText().toString());

		// This is the only miss, since findAllPairs never misses, and it gives the 1 in the final
		// message.
		Position[] missed = miss();
		for (Position p : missed) {
			assertFalse(card(p).getFlipped());
			assertEquals(R.drawable.back, shadowOf(button(p).getDrawable()).getCreatedFromResId());
		}

		Position a = faceDown().get(0);
		Position b = partner(a);
		tap(a);
		tap(b);
		// The wait lets the pair's picture open. Both cards stay face up because they matched.
		idle(2000);
		assertTrue(card(a).getFlipped() && card(b).getFlipped());
		// After a match the button shows the card's face drawable.
		assertEquals(card(b).getDrawableId(), shadowOf(button(b).getDrawable()).getCreatedFromResId());
		assertEquals("1", label("player1Score").getText().toString());

		findAllPairs();
		// Closing the last pair's picture lets the game end. Cancelling counts as closing, because
		// ShowMatchResult reacts to any dismissal.
		ShadowDialog.getLatestDialog().cancel();
		idle(500);
		assertTrue(game().getGameOver());
		assertEquals("24", label("player1Score").getText().toString());
		// 24 pairs with 1 miss means the misses do not exceed the score, so the good-game message
		// appears.
		assertEquals("Well done! All pairs found with 1 misses.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aSecondTapDuringTheFirstFlipStillShowsBothFaces() throws InterruptedException {
		start(R.id.StartOnePlayer);
		Position a = faceDown().get(0);
		Position b = partner(a);
		// No idle after this click, so the second tap comes while the first flip is still running.
		button(a).performClick();
		tap(b);
		// Both buttons must end showing their faces, so the second flip must not cut off the
		// first.
		assertEquals(card(a).getDrawableId(), shadowOf(button(a).getDrawable()).getCreatedFromResId());
		assertEquals(card(b).getDrawableId(), shadowOf(button(b).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void leavingByBackDuringAGameStopsItsClock() throws InterruptedException {
		start(R.id.StartVsComputer);
		// Back is pressed while a computer game runs, and then the activity is taken down.
		activity.onBackPressed();
		controller.pause().stop().destroy();
		Handler handler = ReflectionHelpers.getField(activity, "mHandler");
		// After destroy, the timer runnable must no longer be queued on the handler.
		assertFalse(handler.hasCallbacks(ReflectionHelpers.<Runnable>getField(activity, "mTimerTick")));
	}

	@Test
	public void twoPlayerGame() throws InterruptedException {
		start(R.id.StartTwoPlayer);
		idle(1000);
		int current = activity.getColor(R.color.CurrentPlayerBack);
		// Player 1 begins, so its label has the current-player colour.
		assertEquals(current, backgroundOf(label("player1Label")));

		miss();
		// After Player 1's miss, the highlight moves to Player 2.
		assertEquals(current, backgroundOf(label("player2Label")));
		assertEquals(activity.getColor(R.color.OtherPlayerBack), backgroundOf(label("player1Label")));

		// Player 2, now on turn, finds all 24 pairs without a miss and keeps the turn throughout,
		// which gives the 0 to 24 result.
		findAllPairs();
		ShadowDialog.getLatestDialog().cancel();
		idle(500);
		assertEquals("Player 2 wins!\nPlayer 1: 0 pairs\nPlayer 2: 24 pairs",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void computerPlaysItsTurnsByItselfAndScores() throws InterruptedException {
		// IQ 5 makes the computer remember every card it sees.
		choose(R.id.Difficulty5);
		start(R.id.StartVsComputer);
		// The miss passes the turn to the computer.
		miss();
		Player computer = game().getWhoseTurn();
		assertFalse(computer.AcceptInput());
		Position p = faceDown().get(0);
		// A tap during the computer's turn is ignored, so the card stays face down.
		button(p).performClick();
		assertFalse(card(p).getFlipped());

		// Up to 30 steps of two seconds let the computer play, and a miss hands the turn back to
		// it whenever it returns to the human.
		for (int i = 0; i < 30 && computer.getScore() == 0; i++) {
			idle(2000);
			// The human plays a miss only when it is their turn and lastTwoMoves holds column -1,
			// the value it has when no miss is recorded.
			if (game().getWhoseTurn() != computer && game().getLastTwoMoves().location1.column == -1) miss();
		}
		assertTrue(computer.getScore() > 0);
		// The second score label shows the computer's pairs.
		assertEquals(Integer.toString(computer.getScore()), label("player2Score").getText().toString());
	}

	@Test
	public void tappingAFaceUpCardIsNoMove() throws InterruptedException {
		start(R.id.StartOnePlayer);
		Position a = faceDown().get(0);
		tap(a);
		// A second tap on the face-up card must not pair the card with itself.
		tap(a);
		assertEquals(0, game().getWhoseTurn().getScore());
		// No miss was recorded either.
		assertEquals(-1, game().getLastTwoMoves().location1.column);
		// The partner still completes the pair, which shows the first card is still held as the
		// turn's first move.
		tap(partner(a));
		assertEquals(1, game().getWhoseTurn().getScore());
	}

	@Test
	public void pictureOfAPairHoldsBackTheEndUntilClosed() throws InterruptedException {
		start(R.id.StartOnePlayer);
		findAllPairs();
		// Even after a second, the game is not over and no game-over dialog exists while the last
		// picture stays open.
		idle(1000);
		assertFalse(game().getGameOver());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Dialog picture = ShadowDialog.getLatestDialog();
		LinearLayout content = pictureContent(picture);
		// Child 3 is the close button, after the title, picture and description.
		Button close = (Button) content.getChildAt(3);
		assertEquals(activity.getString(R.string.CLOSE_BUTTON), close.getText().toString());
		close.performClick();
		idle(500);
		// Closing with the button also ends the game.
		assertTrue(game().getGameOver());
		AlertDialog gameOver = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.GAME_OVER_TITLE), shadowOf(gameOver).getTitle().toString());
	}

	@Test
	public void tappingALabelOpensTheTestDialogWhoseChoiceShowsThatPicture() {
		// Tapping a player label opens the test dialog.
		label("player1Label").performClick();
		idle(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TestDialog);
		Spinner spinner = dialog.findViewById(R.id.matchSpinner);
		// The title array holds 36 titles, more than the 24 values on one board.
		assertEquals(36, spinner.getCount());

		// Position 2 means picture 3, which is image_3 with element 2 of each array.
		spinner.setSelection(2);
		idle(100);
		// The choice closes the test dialog before the picture opens.
		assertFalse(dialog.isShowing());
		Dialog picture = ShadowDialog.getLatestDialog();
		assertTrue(picture instanceof ShowMatchResult);
		LinearLayout content = pictureContent(picture);
		String[] titles = activity.getResources().getStringArray(R.array.MATCH_TITLE_ARRAY);
		String[] descriptions = activity.getResources().getStringArray(R.array.MATCH_DESCRIPTION_ARRAY);
		assertEquals(titles[2], ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.image_3,
				shadowOf(((ImageView) content.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(descriptions[2], ((TextView) content.getChildAt(2)).getText().toString());
	}

	@Test
	public void menuShowsTheSettingsAndHelp() {
		// On a fresh start, Difficulty 3 is checked and the sound item offers MENU_ITEM_SOUND_ON.
		assertTrue(item(R.id.Difficulty3).isChecked());
		assertFalse(item(R.id.Difficulty1).isChecked());
		assertEquals(activity.getString(R.string.MENU_ITEM_SOUND_ON), item(R.id.Sound).getTitle().toString());

		choose(R.id.Help);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.HELP_TITLE), shadowOf(help).getTitle().toString());
		assertEquals(activity.getString(R.string.HELP_TEXT), shadowOf(help).getMessage().toString());
	}

	@Test
	public void difficultyFiveIsCheckedAndGivenToThePlayers() {
		choose(R.id.StartVsComputer);
		// Choosing a difficulty during a computer game sets the IQ of both seated players.
		choose(R.id.Difficulty5);
		assertTrue(item(R.id.Difficulty5).isChecked());
		assertFalse(item(R.id.Difficulty3).isChecked());
		for (Player player : game().getPlayerArray()) {
			// iq is package-private, so it is read by reflection.
			assertEquals(5, (int) ReflectionHelpers.getField(player, "iq"));
		}
	}

	@Test
	public void soundMenuTogglesItsTitleAndSilencesTheGame() {
		// The shadow pool records which sound resources were played.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
		activity.PlaySound(Sounds.StartGame);
		assertTrue(pool.wasResourcePlayed(R.raw.startgame));
		pool.clearPlayed();

		// After the toggle, the item's title becomes MENU_ITEM_SOUND_OFF and the same sound is no
		// longer played.
		choose(R.id.Sound);
		assertEquals(activity.getString(R.string.MENU_ITEM_SOUND_OFF), item(R.id.Sound).getTitle().toString());
		activity.PlaySound(Sounds.StartGame);
		assertFalse(pool.wasResourcePlayed(R.raw.startgame));
	}

	@Test
	public void exitStoresTheSettingsForTheNextStart() {
		choose(R.id.Sound);
		choose(R.id.Difficulty5);
		choose(R.id.Exit);
		// Exit kills the process, which Robolectric records instead of carrying out.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The settings are stored in the VsMemoryPrefs preferences under SoundOn and
		// DifficultyLevel.
		SharedPreferences prefs = activity.getSharedPreferences("VsMemoryPrefs", Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("SoundOn", true));
		assertEquals(5, prefs.getInt("DifficultyLevel", 3));

		// A new activity reads the stored settings back into its menu.
		startApp();
		assertEquals(activity.getString(R.string.MENU_ITEM_SOUND_OFF), item(R.id.Sound).getTitle().toString());
		assertTrue(item(R.id.Difficulty5).isChecked());
	}

	@Test
	public void highScoresOpenWithTheirLayoutAndTheEntryFormShows() {
		ShowHighScores scores = Robolectric.buildActivity(ShowHighScores.class).setup().get();
		ViewGroup content = scores.findViewById(android.R.id.content);
		// The high-score activity's root view is a LinearLayout.
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
		HighScoreEntryForm form = new HighScoreEntryForm(scores);
		form.show();
		assertTrue(form.isShowing());
	}
}
