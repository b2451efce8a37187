// Stand-in for the device's OpenGL ES 2.0 (libGDX's AndroidGL20), which a JVM host does not have.
// It draws nothing: every call returns 0, false or null, except the five answers libGDX's
// ShaderProgram checks before it accepts a shader.
package com.badlogic.gdx.backends.android;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

final class StandInGL20 {
	private StandInGL20() {
	}

	static GL20 create() {
		final int[] names = {0};
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "glCreateShader":
			case "glCreateProgram":
			case "glGetUniformLocation":
				// Counting from 1 keeps shader and program names above 0, which ShaderProgram
				// takes as a failed create.
				return ++names[0];
			case "glGetShaderiv":
			case "glGetProgramiv":
				if ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)
					((IntBuffer) args[2]).put(0, 1);
				return null;
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class)
				return false;
			if (type == int.class)
				return 0;
			if (type == float.class)
				return 0f;
			return null;
		});
	}
}
