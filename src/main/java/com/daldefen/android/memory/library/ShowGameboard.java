package com.daldefen.android.memory.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldefen.android.memory.library.test.TestDialog;
import com.daldefen.android.memory.library.test.TestDialog.OnTestSelectionListener;
import com.daldefen.android.utils.Utilities;
import com.daldefen.games.memory.Card;
import com.daldefen.games.memory.GameType;
import com.daldefen.games.memory.IGameBoardDisplay;
import com.daldefen.games.memory.Match;
import com.daldefen.games.memory.MemoryGame;
import com.daldefen.games.memory.Player;
import com.daldefen.games.memory.Position;
import com.daldefen.games.memory.StatusMonitor;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

/*
 * This activity controls the game board.
 */
public class ShowGameboard extends Activity implements IGameBoardDisplay {
	private HashMap<Sounds,Integer> soundPoolMap;
	private MemoryGame theGame;
	private StatusMonitor statMon;
	private ImageButton[][] cards;
	private TextView player1Score;
	private TextView player1Label;
	private TextView player2Score;
	private TextView player2Label;
	private SoundPool soundPool;
	private boolean displayingImage = false;
	private boolean imagesEnabled = false;
	private int mDifficulty = 3; // Default difficulty.
	private DisplayMetrics _metrics;
	
	private long mStartTime;
    private int m_moveTimerCount;
    private long startTime;
    private Handler mHandler = new Handler();
    
	private int labelHeight;
	
	private Menu mnuOptions;
	private MenuItem mnuSound;
	
	// Animations
	private Animation anmFlipOver;
	private Animation anmFlipBack;
	
	private boolean soundOn = true;
    	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboard);

        // The hardware volume keys then control the same stream that PlaySound reads and plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        theGame = new MemoryGame(this);
        statMon = new StatusMonitor(this, theGame);
        
		// Load animations
		anmFlipOver = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_over);
		// Fill-after keeps the card in its end-of-flip state until FinishFlip swaps the image and
		// starts the flip back.
		anmFlipOver.setFillEnabled(true);
		anmFlipOver.setFillAfter(true);
		
		anmFlipBack = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_back);
		anmFlipBack.setFillEnabled(true);
		anmFlipBack.setFillBefore(true);
		
        // parseBoolean gives true only for "true", ignoring case. Anything else turns match
        // pictures off.
        imagesEnabled = Boolean.parseBoolean(this.getString(R.string.IMAGES_ENABLED));

        // Load saved game settings
        LoadPreferences();
        
        createViews();
        InitSounds();
        // This must come after createViews, because it calls UpdateScores, which writes to the
        // score labels.
        InitGame();
    }
    
    /**
     * Leaving without the Exit menu item keeps the settings made so far.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    	SavePreferences();
    }

    /**
     * Leaving by Back, or being destroyed by the system, stops the polling and frees the sounds.
     */
    @Override
    protected void onDestroy() {
    	mHandler.removeCallbacks(mTimerTick);
    	soundPool.release();
    	super.onDestroy();
    }
    
    /**
     *  This method sets up the Options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       MenuInflater inflater = getMenuInflater();
       inflater.inflate(R.menu.options_menu, menu);
       // This has to be stored before SetCurrentDifficultyMenu, which dereferences mnuOptions.
       mnuOptions = menu;
       mnuSound = menu.findItem(R.id.Sound);
       SetCurrentDifficultyMenu();
       SetCurrentSoundMenu();
       return true;
      }
    /**
     *  This is called from onCreate() to set up the sounds.
     */
    private void InitSounds() {
    	
    	// At most 4 streams play at once.
    	soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    	soundPoolMap = new HashMap<Sounds,Integer>();
    	soundPoolMap.put(Sounds.FlipAllCards, soundPool.load(getApplicationContext(), R.raw.deal, 1));
    	soundPoolMap.put(Sounds.FlipCard, soundPool.load(getApplicationContext(), R.raw.flip, 1));
    	soundPoolMap.put(Sounds.Player1Match, soundPool.load(getApplicationContext(), R.raw.playermatches, 1));
    	soundPoolMap.put(Sounds.Player1NoMatch, soundPool.load(getApplicationContext(), R.raw.nomatch, 1));
    	soundPoolMap.put(Sounds.Player1Win, soundPool.load(getApplicationContext(), R.raw.playerwins, 1));
    	soundPoolMap.put(Sounds.Player2Match, soundPool.load(getApplicationContext(), R.raw.computermatches, 1));
    	// The no-match sound is loaded a second time under its own key, so each player's sound has
    	// its own sound ID.
    	soundPoolMap.put(Sounds.Player2NoMatch, soundPool.load(getApplicationContext(), R.raw.nomatch, 1));
    	soundPoolMap.put(Sounds.Player2Win, soundPool.load(getApplicationContext(), R.raw.computerwins, 1));
    	soundPoolMap.put(Sounds.StartGame, soundPool.load(getApplicationContext(), R.raw.startgame, 1));	
    }
    /**
     * This method plays a sound without waiting afterwards.
     */
    @Override
    public void PlaySound(Sounds sound) {
    	PlaySound(sound, 0);
    }
    /**
     * This method plays a sound and waits msWait at the end to give the playback a chance to
     * finish or at least get started. There is no way to detect the end of a SoundPool
     * playback, so this just attempts to avoid interrupting another sound.
     * @param sound
     * @param msWait
     */
    @Override
    public void PlaySound(Sounds sound, int msWait) {
    	if (soundOn)
    	{ 
    		try {
    			// Sleeping inside the monitor holds back any other PlaySound call until msWait has
    			// passed, which spaces out back-to-back sounds.
    			synchronized (this) {
    				// left and right sound levels; both follow the main volume level
    				AudioManager am = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
    				float streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
    				float streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    				// Float division gives a 0..1 ratio, for example 7/15 ≈ 0.47. Integer division
    				// would give 0 for anything below the maximum.
    				float vol = streamVolume/streamMaxVolume;

    				// A sound missing from soundPoolMap unboxes null and throws, which is caught
    				// below.
    				soundPool.play(soundPoolMap.get(sound), vol, vol, 1, 0, 1f);
    				
    				// Since SoundPool does not tell us when a sound completes playback,
    				// try to allow time for it to complete or at least get started.
    				Thread.sleep(msWait);
    			}
    		} catch (Exception ex) {
    			System.out.println("PlaySound() EXCEPTION: " + ex.getMessage());
    		}
    	}
    }
    
    protected void createViews() {
    	_metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(_metrics);

        final int screenWidth = _metrics.widthPixels;
        final int screenHeight = _metrics.heightPixels - 18; // Eliminate pixels for top status bar
        
        int overlap = Utilities.scalePixels(_metrics, 2); // Spacing between cards
        final int halfOverlap = overlap; // default left offset of the card grid
        int margin = Utilities.scalePixels(_metrics, 5);  // Margins
        int player1Pos = (int)(screenWidth * 0.3f); // Controls the x position of player 1 score
        int player2Pos = (int)(screenWidth * 0.5f); // Controls the x position of player 2 label
        int player2ScorePos = (int)(screenWidth * 0.8f); // Controls the x position of player 2 score
        
        labelHeight = Utilities.scalePixels(_metrics, 15); // Starting value; may be increased in createLabel()
        
        int width = player1Pos - margin;
        width = width - Utilities.scalePixels(_metrics, 5);
        int y = Utilities.scalePixels(_metrics, 3);  // Start 3 pixels below the bottom of the visible status bar
        	// Label: Player1
        player1Label = createLabel((getResources().getText(R.string.LABEL_PLAYER1)).toString(), margin, y, width);
        
        // Player 1 Score
        width = player2Pos - player1Pos - Utilities.scalePixels(_metrics, 5);
        player1Score = createLabel("0", player1Pos, y, width);
        
        // Label: Player2
        width = player2ScorePos - player2Pos - Utilities.scalePixels(_metrics, 5);
        player2Label = createLabel((getResources().getText(R.string.LABEL_PLAYER2)).toString(), player2Pos, y, width);
        
        width = screenWidth - player2ScorePos;
        width = width - Utilities.scalePixels(_metrics, 5);
        
        // Player 2 Score
        player2Score = createLabel("0", player2ScorePos, y, width);

        // The board has 6 cols and 8 rows.
        int topOffset = y + labelHeight + Utilities.scalePixels(_metrics, 2);

        // Find out starting height and width. If height won't allow full row do
        // shrinking. Set width, height and center it.
        final int startCardHeight = (screenHeight - topOffset - (9 * overlap))/8;
        final int startCardWidth = (screenWidth - (7 * overlap))/6;
        
        final int startCardLength = Math.min(startCardHeight, startCardWidth);
        int startCardTop = topOffset;
        int startCardLeft = halfOverlap;
        int cardWidth;
        int cardHeight;
        int margin2;
        
        // Height limits the card size: center the board horizontally
        if (startCardLength == startCardHeight) {
        	// Half the unused width across 6 columns. For example, width 100 and height 90 give a
        	// left offset of 30. This replaces the default halfOverlap offset.
        	startCardLeft = (int)(((startCardWidth - startCardHeight)*6)/2.0);
        }
        // Width limits the card size: push the board down, at most 15 pixels
        if (startCardLength == startCardWidth) {
        	margin2 = (int)(((startCardHeight - startCardWidth)*8)/2.0);
        	margin2 = Math.min(margin2, 15);
        	startCardTop = topOffset + margin2;
        }
        cardWidth = startCardLength;
        cardHeight = startCardLength;
        
        // The first index runs across the 6 columns and the second down the 8 rows, so
        // cards[column][row] matches the leftMargin/topMargin math below and UpdateGameBoard.
        cards = new ImageButton[6][8];

        FrameLayout.LayoutParams lp;
        
        for (int col = 0; col < 6; col++) {
        	for (int row = 0; row < 8; row++) {
    			cards[col][row] = new ImageButton(getApplicationContext());
	        	lp = new FrameLayout.LayoutParams(startCardLength, startCardLength);
	        	lp.gravity = Gravity.NO_GRAVITY;
	        	lp.width = cardWidth;
	        	lp.height = cardHeight;
	        	// Rows step by card height plus spacing from startCardTop, and columns by card
	        	// length plus spacing from startCardLeft.
	        	lp.topMargin = startCardTop + row * (cardHeight + overlap);
	        	lp.leftMargin = startCardLeft + col * (startCardLength + overlap);
	        	// Removing the button background lets the card image fill the whole button with no
	        	// frame.
	        	cards[col][row].setBackgroundDrawable(null);
				cards[col][row].setLayoutParams(lp);
				cards[col][row].setImageResource(R.drawable.back);
        		cards[col][row].setAdjustViewBounds(true);
        		cards[col][row].setScaleType(ImageView.ScaleType.FIT_XY);
        		cards[col][row].setPadding(0, 0, 0, 0);
				cards[col][row].setClickable(true);
				cards[col][row].setOnClickListener(CardClickListener);
				cards[col][row].setTag(new Position(col,row));
				
				if (col == 0 && row == 0) {
					System.out.println("card size = " + lp.width + " x " + lp.height + " spacing = " + overlap
							+ " screenWidth = " + _metrics.widthPixels + " screenHeight = " + _metrics.heightPixels);
				}
				
        		((FrameLayout)findViewById(R.id.gameFrameLayout)).addView(cards[col][row]);
        	}
        }   
    }

    // Create a label. Start with labelHeight. If it's too small, set labelHeight to the 
    // recalculated value and start over.
    private TextView createLabel(String text, int posX, int posY, int width) {
        TextView lbl = new TextView(getApplicationContext());

    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(labelHeight, width);
    	lp.gravity = Gravity.NO_GRAVITY;
    	lp.width = width;
    	lp.height = labelHeight;
    	lp.topMargin = posY;
    	lp.leftMargin = posX;
    	lbl.setLayoutParams(lp);
    	lbl.setText(text);
    	lbl.setTextAppearance(getApplicationContext(), R.style.LabelFont);
    	lbl.setOnClickListener(LabelClickListener);
        ((FrameLayout)findViewById(R.id.gameFrameLayout)).addView(lbl);
        
        float textAscent = lbl.getPaint().ascent();
        float textDescent = lbl.getPaint().descent();
        int textHeight = (int)(textDescent - textAscent);

        System.out.println("createLabel(): textAscent = " + textAscent
        		+ ", textDescent = " + textDescent 
        		+ ", textHeight = " + textHeight 
        		+ ", label Height = " + labelHeight);
        
        // The too-small label leaves the frame, and the recursive call uses the raised
        // labelHeight, so for the same text the check fails there and the recursion stops after
        // one level. labelHeight only ever grows, and the larger value carries over to later labels.
        if (textHeight + Utilities.scalePixels(_metrics, 5) > labelHeight) {
        	labelHeight = textHeight + Utilities.scalePixels(_metrics, 5);
        	((FrameLayout)findViewById(R.id.gameFrameLayout)).removeView(lbl);
        	lbl = createLabel(text, posX, posY, width);
        }
    	return lbl;
    }

    /*
     * Event handlers for the match result test dialog
     */
    private OnTestSelectionListener testSelectionListener = 
    		new OnTestSelectionListener() {
				@Override
				public void testSelection(int index) {
					showMatchResult(index);
				}
    };
    
    /**
     * Tapping a label opens the test dialog. Its selection is shown through showMatchResult via
     * testSelectionListener.
     */
    private OnClickListener LabelClickListener = new OnClickListener() {
          @Override
          public void onClick(View v) {
        	  showTestDialog();
          }
    };
    
    /*
     * Initialize and shuffle the gameboard
     */
    private void InitGame() {
		theGame.getGameBoard().initGameBoard(getCardSubset());
		theGame.getGameBoard().Shuffle();
        m_moveTimerCount = 0;
        setCardDrawables(theGame.getGameBoard().getCardArray());
        UpdateScores();
    }
    /**
     * Get a random subset of the available cards in the set.
     * 
     * @return short array with a randomly selected subset of 24 non-duplicate card
     * values.
     */
    private short[] getCardSubset() {
    	int highestCardResourceNumber = getHighestCardNumber();    	
    	System.out.println("Highest Card Resource Number = " + highestCardResourceNumber);
    	// valueArray holds 1..N and swaps keep each value exactly once, so the 24 taken are
    	// distinct. With fewer than 24 card_N drawables, the copy below throws
    	// ArrayIndexOutOfBoundsException.
    	short[] valueArray = new short[highestCardResourceNumber];
    	for (short i = 1; i <= highestCardResourceNumber; i++) {
    		valueArray[i-1] = i;
    	}
    	
    	// Shuffle the values, then take the first 24
         Random r = new Random();
         for (int i = 0; i < highestCardResourceNumber; i++)
         {
             int j = r.nextInt(highestCardResourceNumber);
             short temp = valueArray[i];
             valueArray[i] = valueArray[j];
             valueArray[j] = temp;
         }

         // 24 distinct values, each used for a pair, fill the 48 buttons.
         short[] results = new short[24]; // Memory API is set up for 24 cards only
         for (int i = 0; i < 24; i++) {
        	 results[i] = valueArray[i];
         }
         
         return results;
    }
    
    /**
     * Retrieve the highest value picture number, if using names like "card_1", "card_2", 
     * "card_3, etc as the names of resources representing pictures. The number returned
     * is the number of the highest numbered existing picture in the resources. Pictures
     * are assumed to have sequential numbering.
     * 
     * @return total count of pictures available (starting with 1 and counting 
     * continuously up, at most 100)
     */
    private int getHighestCardNumber() {
    	int highestNumber = 0;
    	
    	try {
    		// Get the R.java wrapper -- starting with the package name
    		String packageName;
    		String fullPackageName;
    		packageName = getApplicationContext().getPackageName();
    		fullPackageName= packageName + ".R";
    		Class<?> res = Class.forName(fullPackageName);
    		Class<?>[] subClasses = res.getDeclaredClasses();
    		Class<?> draw = null;
    		for (Class<?> subclass : subClasses) {
    			if ((fullPackageName + ".drawable").equals(subclass.getCanonicalName())){
    				draw = subclass;
    				break;
    			}
    		}

    		// Figure out the highest card number (prefix card_, then a number, starting with 1)
        	while (highestNumber < 100) {
        		highestNumber++; 
        		try {
        			String resourceName = "card_" + Integer.toString(highestNumber);
        			draw.getField(resourceName).getInt(draw);
        		} catch (Exception ex) {
        			// An exception occurs when this code encounters a card with no
        			// corresponding resource. We back up one in that case.
        			highestNumber--; 
        			break;
        		}
        	}
    	} catch (Exception ex) {
    		System.out.println("getHighestCardNumber(): " + ex.getMessage());
    	}
    	return highestNumber;
    }

    private void setCardDrawables(Card[][] cards) {
    	try {
    		// Get the R.java wrapper -- starting with the package name
    		String packageName;
    		String fullPackageName;
    		packageName = getApplicationContext().getPackageName();
    		fullPackageName= packageName + ".R";
    		Class<?> res = Class.forName(fullPackageName);
    		// Get the inner class "drawable" so we can create a dynamic resource by name
    		Class<?>[] subClasses = res.getDeclaredClasses();
    		Class<?> draw = null;
    		for (Class<?> subclass : subClasses) {
    			if ((fullPackageName + ".drawable").equals(subclass.getCanonicalName())){
    				draw = subclass; // This contains the actual resource values!
    				break;
    			}
    		}

        	for (int col = 0; col < cards.length; col++) {
        		for (int row = 0; row < cards[col].length; row++) {
        			Card card = cards[col][row];
        			short value = card.getCardValue();
        			String resourceName = "card_" + Short.toString(value);
        			// Use the resource name dynamically to obtain the resource ID
        			int resID = draw.getField(resourceName).getInt(draw);
        			// Each card gets its board position here, at the same time as its image.
        			card.setPosition(col, row);
        			card.setDrawableId(resID);
        		}
        	}
    	} catch (Exception ex) {
    		System.out.println("setCardDrawables(): " + ex.getMessage());
    	}

    }
    /*
     * This event handler listens for clicks on the cards.
     */
    private OnClickListener CardClickListener = new OnClickListener() 
    {
          @Override
          public void onClick(View v) 
          {
        	// If the game is over, a tap on a card opens the options menu.
        	if (theGame.getGameOver())
        	{
        		openOptionsMenu();
        	} 
        	else 
        	{
	        	Date d = new Date();
	        	
	        	// Don't allow a move within the first second after the game starts.
	        	if (d.getTime() - startTime >= 1 * 1000)
	          	{    	
	        		// Only accept a click when the current player takes input and
	        		// no pair is still waiting to be turned back.
	        		if (theGame.getWhoseTurn() != null && theGame.getWhoseTurn().AcceptInput())
	        		{
			              // Clicks are ignored while a pair is still face up and waiting to be
			              // turned back by mTimerTick.
			              if (theGame.getLastTwoMoves().location1.column == -1) {
				              Position loc = (Position)v.getTag();
				              int row = loc.row;
				              int col = loc.column;
				              if (col != -1 && row != -1) {
				            	  theGame.RecordMove(loc);
				              }
				              // Restarting the count gives the newly flipped card the full delay
				              // before the timer acts on it.
				              m_moveTimerCount = 0;  // Reset the move timer because player clicked a card
			              }
	        		}
	          	}
        	}
          }
    };

    // Action Thread that maintains the Timer
    // The handler references this Runnable by calling post().
    private Runnable mTimerTick = new Runnable()
    {
    	// With a pass every 100 ms, 8 passes give roughly 0.8 s before a pair is turned back or
    	// the computer makes its next move.
    	int m_delayTime = 8; /* Number of polling passes two cards remain turned over. Restart to 0
    		   						upon a move or on a polling pass. Cards are turned over when
    		   						m_moveTimerCount reaches m_delayTime. */
    	ReentrantLock lockObject = new ReentrantLock();

        @Override
        public void run() 
        {
            long start = mStartTime;
            long millis = SystemClock.uptimeMillis() - start;         

            // Poll players
            if (!lockObject.isLocked())
            {
	            lockObject.lock();
	            
	            try 
	            {
	            	// Game over! Write current postion after any animations have finished running
	            	if (theGame.getGameBoard().getCardsTurnedOver() >= 48) 
	            	{
	            		if (!displayingImage)
	            		{
							theGame.setGameOver(true);
							UpdateScores();
	            		}

						return;
					}

		            // The wait time between registerMove and cleanUp is helpful for 
		            // allowing a slight delay after the card has turned over when playing
		            // against the computer. It makes the computer seem more realistic. It 
		            // also is important when blocking human players, because it gives the 
		            // card time to turn over before processing more input.      
		            if (m_moveTimerCount < m_delayTime)
		            {
		            	m_moveTimerCount++;
		            	return;
		            }

		            // Move-cleanup System
		          	if (theGame.getLastTwoMoves().location1.column != -1) 
		          	{
		            	// Turn the last two cards back face down.
		          		Match lastTwoMoves = theGame.getLastTwoMoves();
		          		theGame.getGameBoard().TurnOverCard(lastTwoMoves.location1.column, lastTwoMoves.location1.row, false, false);
		          		theGame.getGameBoard().TurnOverCard(lastTwoMoves.location2.column, lastTwoMoves.location2.row, false, false);
		          		theGame.setLastTwoMoves(new Match(new Position(-1, -1), new Position(-1, -1), false));
		              
		              	m_moveTimerCount = 0;
	
			            UpdateScores();
			            
			            return;
		          	}
 
		            // A null player or one that takes input leaves nothing to do. Only a player
		            // that does not take input, such as the computer, is asked for a move below.
		            if (theGame.getWhoseTurn() == null || theGame.getWhoseTurn().AcceptInput())
		          	{	            	
			            // Waiting for human input; just refresh the labels
		            	m_moveTimerCount = 0;
			            UpdateScores();
		            	
			            return;
		          	}


                    theGame.RecordMove(theGame.getWhoseTurn().GetMove());
		            
                    UpdateScores();
		            m_moveTimerCount = 0;
	            } 
	            catch (Exception ex)
	            {
	            	System.out.println(ex.getMessage());
	            }
	            finally
	            {
	            	lockObject.unlock();
      	
	            	// start + millis equals SystemClock.uptimeMillis() at the start of this pass,
	            	// so mStartTime cancels out and the next pass is due 100 ms after this one
	            	// began, on the uptime clock that postAtTime expects. A return inside the try
	            	// still reaches this point, so polling goes on until the game is marked over.
	            	if (!theGame.getGameOver())
	            	{
	            		// Schedule next poll.
	            		mHandler.postAtTime(this, start + millis + 100);
	            	}
	            }
            }
        }
        
    };
    
	/*
	 * Shows the current face of a card, with a flip animation if requested.
	 */
	@Override
	public void UpdateGameBoard (int column, int row, boolean animate)
    {
		final Card card = theGame.getGameBoard().getCardArray()[column][row];
    	final Drawable faceImage = getResources().getDrawable(card.getDrawableId());
		final Drawable backImage = getResources().getDrawable(R.drawable.back);

		Drawable endImage;
		
		// Determine which side of the card ends up visible
		if (theGame.getGameBoard().getCardArray()[column][row].getFlipped())
		{
			endImage = faceImage;
			System.out.println("UpdateGameBoard: card is flipped. End Image = " + Integer.toString(card.getDrawableId()));
		}
		else 
		{
			endImage = backImage;
		}
		
		// Animate when requested
    	if (animate) {
    		// Each flip loads its own Animation, so a card tapped while another is still turning
    		// leaves that card's animation and listener alone.
    		anmFlipOver = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_over);
    		anmFlipOver.setFillEnabled(true);
    		anmFlipOver.setFillAfter(true);
			anmFlipOver.setAnimationListener(new FinishFlip(column, row, endImage));
			
			// Actual code to run animation
			cards[column][row].startAnimation(anmFlipOver);
    	} else {
    		// If animation is off, just immediately show the new card.
			cards[column][row].setImageDrawable(endImage);
			System.out.println("UpdateGameBoard: setImageDrawable NO ANIM on " + Integer.toString(column) + "," + Integer.toString(row));
    	}
    	UpdateScores();
    }
	
	/**
	 * Coordinates showing the next flipped card image after the current card completes
	 * its animation and is hidden
	 *
	 */
	private final class FinishFlip implements AnimationListener {
		private final int cardRow;
		private final int cardCol;
		private final Drawable cardImage;

		private FinishFlip(int column, int row, Drawable newCard) 
		{
			cardRow = row;
			cardCol = column;
			cardImage = newCard;
		}

		@Override
		public void onAnimationStart(Animation animation) 
		{
		}

		/**
		 * Halfway point of the flip: swap to the new face while the card is hidden, then run the
		 * second half.
		 */
		@Override
		public void onAnimationEnd(Animation animation) 
		{
			cards[cardCol][cardRow].setImageDrawable(cardImage);
			System.out.println("onAnimationEnd: setImageDrawable on " + Integer.toString(cardCol) + "," + Integer.toString(cardRow));
			anmFlipBack = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_back);
			anmFlipBack.setFillEnabled(true);
			anmFlipBack.setFillBefore(true);
			cards[cardCol][cardRow].startAnimation(anmFlipBack);
		}

		@Override
		public void onAnimationRepeat(Animation animation) 
		{
		}
	}
	
	public void UpdateScores()
	{
		// Display scores and highlight the label of the current player.
     	if (theGame.getPlayerArray()[0] != null)
     	{
     		player1Score.setText(Integer.toString(theGame.getPlayerArray()[0].getScore()));
     	}
     	else
     	{
     		player1Score.setText("-");
     	}

     	if (theGame.getPlayerArray()[1] != null)
     	{
     		player2Score.setText(Integer.toString(theGame.getPlayerArray()[1].getScore()));
     	}
     	else
     	{
     		player2Score.setText("-");
     	}     	
		// Now change the colors appropriately
    	if (!theGame.getGameOver() && theGame.getGameType() != GameType.OnePlayer)
    	{
	    	// The current player is found by the exact name "Player 1". In a game that is not over
	    	// and not one-player, getWhoseTurn() must be non-null here.
	    	if (theGame.getWhoseTurn().getName().equals("Player 1"))
	    	{
	    		player1Label.setBackgroundColor(getResources().getColor(R.color.CurrentPlayerBack));
	    		player1Label.setTextColor(getResources().getColor(R.color.CurrentPlayerText));
	    		player2Label.setBackgroundColor(getResources().getColor(R.color.OtherPlayerBack));
	    		player2Label.setTextColor(getResources().getColor(R.color.OtherPlayerText));
	    	}
	    	else
	    	{
	    		player1Label.setBackgroundColor(getResources().getColor(R.color.OtherPlayerBack));
	    		player1Label.setTextColor(getResources().getColor(R.color.OtherPlayerText));
	    		player2Label.setBackgroundColor(getResources().getColor(R.color.CurrentPlayerBack));
	    		player2Label.setTextColor(getResources().getColor(R.color.CurrentPlayerText));
	    	}
    	}
	}
	
	private void Exit()
	{
		// Settings are written before the process is killed, because nothing runs after
		// killProcess. commit() writes synchronously, so they are stored first.
		SavePreferences();
		soundPool.release();
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	/**
	 * onOptionsItemSelected: called whenever an item in the menu is selected.
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean bHandled = true;
    	switch (item.getItemId())
        {
        case R.id.Help:
        	openOptionsHelpDialog();
        	break;
        case R.id.StartOnePlayer:
        	StartGame(GameType.OnePlayer, mDifficulty);
        	break;
        case R.id.StartVsComputer:
        	StartGame(GameType.OnePlayerVersusComputer, mDifficulty);
        	break;
        case R.id.StartTwoPlayer:
        	StartGame(GameType.TwoPlayer, mDifficulty);
        	break;
        case R.id.Difficulty1:
        	SetDifficulty(1);
        	break;
        case R.id.Difficulty2:
        	SetDifficulty(2);
        	break;
        case R.id.Difficulty3:
        	SetDifficulty(3);
        	break;
        case R.id.Difficulty4:
        	SetDifficulty(4);
        	break;        	
        case R.id.Difficulty5:
        	SetDifficulty(5);
        	break;
        case R.id.Sound:
        	ToggleSound();
        	break;
        case R.id.Exit:
        	Exit();
        	break;
        default:
        	bHandled = false;
        	break;
        }

        return bHandled;
    }
    
    private void SetDifficulty(int level)
    {
    	mDifficulty = level;
    	// The new level applies to existing players right away and, through mDifficulty, to the
    	// next StartGame.
    	if (theGame.getPlayerArray() != null)
    	{
    		for (Player player : theGame.getPlayerArray())
    		{
    			if (player != null) player.setIQ(level);
    		}
    	}
    	
    	SetCurrentDifficultyMenu();
    }
    
    /**
     * This makes sure the menu is up to date so the selected difficulty
     * appears checked.
     */
    protected void SetCurrentDifficultyMenu()
    {
    	// Uncheck all
		mnuOptions.findItem(R.id.Difficulty1).setChecked(false);
		mnuOptions.findItem(R.id.Difficulty2).setChecked(false);
		mnuOptions.findItem(R.id.Difficulty3).setChecked(false);
		mnuOptions.findItem(R.id.Difficulty4).setChecked(false);
		mnuOptions.findItem(R.id.Difficulty5).setChecked(false);
		
    	// Now check current
		switch (mDifficulty)
		{
		case 1:
			mnuOptions.findItem(R.id.Difficulty1).setChecked(true);
			break;
		case 2:
			mnuOptions.findItem(R.id.Difficulty2).setChecked(true);
			break;
		case 3:
			mnuOptions.findItem(R.id.Difficulty3).setChecked(true);
			break;
		case 4:
			mnuOptions.findItem(R.id.Difficulty4).setChecked(true);
			break;
		case 5:
			mnuOptions.findItem(R.id.Difficulty5).setChecked(true);
			break;    			
		}
    }
    
    /*
     * This makes sure the sound menu item title shows the current sound
     * option.
     */
    protected void SetCurrentSoundMenu()
    {
    	if (soundOn)
    	{
    		if (mnuSound != null) mnuSound.setTitle(R.string.MENU_ITEM_SOUND_ON);
    	}
    	else 
    	{
    		if (mnuSound != null) mnuSound.setTitle(R.string.MENU_ITEM_SOUND_OFF);
    	}
    }

    /**
     * Required by the IGameBoardDisplay interface; nothing to do here.
     */
	@Override
	public void DrawGameBoard(Card[][] cards) 
	{
		// Not implemented, but required for IGameBoardDisplay
		
	}    
	
	@Override
	public void showMatchResult(int imageID) 
	{
		if (imagesEnabled)
		{
			// This holds back game-over detection in mTimerTick until matchResultCancelled() runs.
			// When images are disabled, the flag is never set.
			displayingImage = true;
	        ShowMatchResult mr = new ShowMatchResult(this, imageID);
	        mr.show();
		}
	}
	public void matchResultCancelled()
	{
		displayingImage = false;
	}
	
	/* 
	 * This shows the Match Result Test Dialog
	 */
	private void showTestDialog()
	{
		TestDialog td = new TestDialog(this, testSelectionListener);
		td.show();
	}
	
	private void StartGame(GameType type, int difficulty)
	{
		theGame.StartGame(type, difficulty);
		
		// This is the reference for the one-second click guard in CardClickListener.
		startTime = new Date().getTime();
		
		PlaySound(Sounds.StartGame);
		
		try {
			mStartTime = System.currentTimeMillis();
			// Removing pending ticks first keeps a single polling loop running when a new game
			// starts during an old one. The first tick comes after 100 ms.
			mHandler.removeCallbacks(mTimerTick);
	        mHandler.postDelayed(mTimerTick, 100);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		statMon.Reset();
	}
	private void openOptionsHelpDialog()
	{
		new AlertDialog.Builder(this)
		  	.setTitle(R.string.HELP_TITLE)
		  	.setMessage(R.string.HELP_TEXT)
		  	.setPositiveButton(R.string.HELP_OK_BUTTON, new DialogInterface.OnClickListener() 
		  	{
			  		@Override
			  		public void onClick(DialogInterface dialog, int which) 
			  		{}
		  	})
		  	.show();       		
	}

	@Override
	public void openGameOverDialog(String message) 
	{
		new AlertDialog.Builder(ShowGameboard.this)
	 		.setTitle(R.string.GAME_OVER_TITLE)
	 		.setMessage(message)
		  	.setPositiveButton(R.string.GAME_OVER_OK, new DialogInterface.OnClickListener() 
		  	{
			  		@Override
			  		public void onClick(DialogInterface dialog, int which) 
			  		{}
		  	})
		  	.show();
	}

    /**
     * This loads user defined settings.
     */
    private void LoadPreferences()
    {
    	SharedPreferences settings = getSharedPreferences(UIConstants.PREFS_NAME, MODE_PRIVATE);
    	soundOn = settings.getBoolean(UIConstants.SOUND_ON_PREF, true);
    	// Defaults of sound on and difficulty 3 apply when nothing has been saved yet.
    	mDifficulty = settings.getInt(UIConstants.DIFFICULTY_PREF, 3);
    }
    /**
     * This stores the settings the user made during the current run.
     */
    private void SavePreferences()
    {
    	SharedPreferences settings = getSharedPreferences(UIConstants.PREFS_NAME, MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean(UIConstants.SOUND_ON_PREF, soundOn);
    	editor.putInt(UIConstants.DIFFICULTY_PREF, mDifficulty); // Current difficulty set with window menu
    	
    	// Use the editor to apply settings
    	editor.commit();
    }
    
    private void ToggleSound()
    {
    	soundOn = !soundOn;
    	SetCurrentSoundMenu();
    }
}
