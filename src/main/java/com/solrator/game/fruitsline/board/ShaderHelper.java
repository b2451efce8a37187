/*
 * Lazily compiles two shader programs from one vertex source and one fragment template, and caches
 * them in static fields until dispose releases them. The template's %s becomes * for the main
 * shader and + for the percent shader. The same percent uniform therefore multiplies or offsets
 * rgb, while alpha passes through unchanged.
 */
package com.solrator.game.fruitsline.board;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The shared shader: SpriteBatch's default drawing with rgb scaled by the uniform "percent"
 * (0.4 dims, 1 is full brightness). It is also given to SpriteCache, whose begin() sets uniforms
 * this shader does not use, so pedantic checking is turned off. The percent shader adds "percent"
 * to rgb instead, for the pulse of the selected fruits.
 */
public class ShaderHelper {

	/** True while a popup is open. */
	public static boolean dimmed;

	private static ShaderProgram shader;
	private static ShaderProgram percentShader;

	private static final String VERTEX = "attribute vec4 a_position;\n"
			+ "attribute vec4 a_color;\n"
			+ "attribute vec2 a_texCoord0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "   v_color = a_color;\n"
			+ "   v_texCoords = a_texCoord0;\n"
			+ "   gl_Position = u_projTrans * a_position;\n"
			+ "}\n";

	private static final String FRAGMENT = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "uniform float percent;\n"
			+ "void main() {\n"
			+ "   vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "   gl_FragColor = vec4(c.rgb %s percent, c.a);\n"
			+ "}\n";

	public static ShaderProgram getShader() {
		if (shader == null) {
			ShaderProgram.pedantic = false;
			// The global pedantic flag is cleared before this compile. It stays cleared for every
			// later ShaderProgram, including the percent shader when that is built afterwards.
			shader = new ShaderProgram(VERTEX, String.format(FRAGMENT, "*"));
		}
		return shader;
	}

	public static ShaderProgram getPercentShader() {
		if (percentShader == null) {
			percentShader = new ShaderProgram(VERTEX, String.format(FRAGMENT, "+"));
		}
		return percentShader;
	}

	public static void dispose() {
		if (shader != null) {
			shader.dispose();
			// Nulling after dispose makes the next getter call compile a new program instead of
			// returning the disposed one.
			shader = null;
		}
		if (percentShader != null) {
			percentShader.dispose();
			percentShader = null;
		}
	}
}
