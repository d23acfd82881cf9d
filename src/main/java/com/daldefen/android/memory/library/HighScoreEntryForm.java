package com.daldefen.android.memory.library;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog form for entering a high score.
 */
public class HighScoreEntryForm extends Dialog {

	/**
	 * Only calls the Dialog constructor; no content view is set here.
	 */
	public HighScoreEntryForm(Context context) {
		super(context);
	}

}
