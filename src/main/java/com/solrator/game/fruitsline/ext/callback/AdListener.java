/*
 * A one-method callback that is handed the received settings as an org.json JSONObject.
 */
package com.solrator.game.fruitsline.ext.callback;

import org.json.JSONObject;

/**
 * Told when the ad service has received its settings.
 */
public interface AdListener {
	void onJsonReceived(JSONObject obj);
}
