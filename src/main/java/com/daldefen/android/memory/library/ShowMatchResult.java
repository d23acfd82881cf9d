/*
 * Builds the dialog for a found pair and places it inside the frame of the match_result layout.
 * The dialog is a vertical column with a title, a picture and a description, all looked up by the
 * pair's number, and a close button. The number must run from 1 to the length of the title and
 * description arrays, because both arrays are read at imageID - 1. When the dialog closes, the
 * gameboard is told through matchResultCancelled.
 */
package com.daldefen.android.memory.library;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the picture of a pair just found, with its title and description.
 */
public class ShowMatchResult extends Dialog {

	public ShowMatchResult(final ShowGameboard gameboard, int imageID) {
		super(gameboard);
		setContentView(R.layout.match_result);
		Resources res = gameboard.getResources();

		LinearLayout content = new LinearLayout(gameboard);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(gameboard);
		// Numbers count from 1, so imageID 3 reads element 2. An imageID of 0, or one past the end
		// of the array, throws an index exception.
		title.setText(res.getStringArray(R.array.MATCH_TITLE_ARRAY)[imageID - 1]);
		content.addView(title);
		ImageView image = new ImageView(gameboard);
		// The picture is found by its resource name, "image_" followed by the number, so picture 3
		// is the drawable image_3.
		image.setImageResource(res.getIdentifier("image_" + imageID, "drawable", gameboard.getPackageName()));
		content.addView(image);
		TextView description = new TextView(gameboard);
		description.setText(res.getStringArray(R.array.MATCH_DESCRIPTION_ARRAY)[imageID - 1]);
		content.addView(description);
		Button close = new Button(gameboard);
		close.setText(R.string.CLOSE_BUTTON);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		content.addView(close);
		((FrameLayout) findViewById(R.id.matchFrameLayout)).addView(content);

		// However the dialog closes (button, back or a tap outside), the game may go on to its end.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				gameboard.matchResultCancelled();
			}
		});
	}
}
