/*
 * Loads a properties bundle from cfg/bundle.prop when the class initialises and serves text from
 * it. language holds the system locale's language code and becomes "us" if the first load fails.
 * Keys with no entry come back as the text NULL.
 */
package com.solrator.game.fruitsline.board;

import com.badlogic.gdx.Gdx;

import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;

/**
 * 提供读取string数据的方法
 * 
 */
public class Strings
{
	public static String	language;

	static
	{
		language = Locale.getDefault().getLanguage();
	}
	private static Properties	bundle;

	static
	{
		bundle = new Properties();
		try
		{
			bundle.load(Gdx.files.internal("cfg/bundle" + ".prop").read());
		}
		catch (Exception e1)
		{
			System.err.println("no support for " + language + "----> load us.prop....");
			language = "us";
			try
			{
				bundle.load(Gdx.files.internal("cfg/bundle.prop").read());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	public static String getText(String key)
	{
		return bundle.getProperty(key, "NULL");
	}

	public static String getFormattedText(String key, String[] vs)
	{
		String rt = bundle.getProperty(key, "NULL");
		if (rt != null)
		{
			for (String v : vs)
			{
				// Each value fills the next {} from left to right, and quoteReplacement keeps any
				// $ or \ in it literal.
				rt = rt.replaceFirst("\\{\\}", Matcher.quoteReplacement(v));
			}
		}
		return rt;
	}
}
