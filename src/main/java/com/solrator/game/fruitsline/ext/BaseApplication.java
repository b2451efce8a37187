package com.solrator.game.fruitsline.ext;

import android.app.Application;

/**
 * Application base class of the game; it adds nothing to Application.
 */
public class BaseApplication extends Application {
}
