package com.badlogic.gdx.backends.android;

import java.util.HashSet;
import java.util.Set;

final class Trace {
	static final Set<String> seen = new HashSet<>();
	static synchronized void hit(String name) {
		if (seen.add(name))
			System.err.println("NATIVE-TRACE " + name);
	}
}
