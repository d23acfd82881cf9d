/*
 * Activity that only shows the high_scores layout as its screen, keeping no state or logic of its
 * own.
 */
package com.daldefen.android.memory.library;

import android.app.Activity;
import android.os.Bundle;

/**
 * Displays the high scores locally.
 */
public class ShowHighScores extends Activity{
	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.high_scores);
	}
}
