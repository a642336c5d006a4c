// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): the game's view, and the way
// Java talks to the game's scripts. Nothing is rendered; each message for the game is written to the
// Android log with tag "Unity", so a run can read what the game was sent; resume, pause and quit are
// written with tag "UnityPlayer".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public void resume() {
		Log.i("UnityPlayer", "resume");
	}

	public void pause() {
		Log.i("UnityPlayer", "pause");
	}

	public void quit() {
		Log.i("UnityPlayer", "quit");
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + ": " + message);
	}
}
