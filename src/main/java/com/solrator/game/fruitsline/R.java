package com.solrator.game.fruitsline;

public final class R {

}
