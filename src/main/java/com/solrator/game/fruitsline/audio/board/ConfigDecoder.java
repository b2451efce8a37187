/*
 * Reads the whole level file into one UTF-8 string; errors from FileHandle.readString reach the
 * caller unchanged.
 */
package com.solrator.game.fruitsline.audio.board;

import com.badlogic.gdx.files.FileHandle;

/**
 * Reads a level file for LevelLoader. The level files are plain XML, so decode only returns the
 * file's text (UTF-8); nothing is decoded.
 */
public class ConfigDecoder {
	public static String decode(FileHandle file) {
		return file.readString("UTF-8");
	}
}
