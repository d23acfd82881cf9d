/*
 * Fills a spinner with every picture title. When the tester picks one, the dialog closes itself
 * and passes the picture's number to the listener. That number is the spinner position plus one,
 * which matches the count from 1 used by ShowMatchResult.
 */
package com.daldefen.android.memory.library.test;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.daldefen.android.memory.library.R;

/**
 * Lets a tester pick any picture by its title, to see its match result without playing for it.
 */
public class TestDialog extends Dialog {

	public interface OnTestSelectionListener {
		/**
		 * @param index the picture's number, 1 for image_1.
		 */
		void testSelection(int index);
	}

	public TestDialog(Context context, final OnTestSelectionListener listener) {
		super(context);
		setContentView(R.layout.test_dialog);
		Spinner spinner = (Spinner) findViewById(R.id.matchSpinner);
		// The entries come from the same title array that the match dialog reads, so spinner
		// positions line up with picture numbers.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.MATCH_TITLE_ARRAY,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Selecting the first title before the listener is set keeps the opening from counting as a choice.
		spinner.setSelection(0, false);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// Position 2 becomes picture 3, which is image_3.
				listener.testSelection(position + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
