package com.daldefen.android.memory.library;

/**
 * Shared preference file name and preference keys.
 */
public class UIConstants {
	/**
	 * Renaming these strings orphans preferences already saved under the old names.
	 */
	public static final String PREFS_NAME = "VsMemoryPrefs"; 
	public static final String DIFFICULTY_PREF = "DifficultyLevel";
	public static final String SOUND_ON_PREF = "SoundOn";
}
