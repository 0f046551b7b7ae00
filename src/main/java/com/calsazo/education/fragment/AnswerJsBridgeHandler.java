/*
 * Handles a JavaScript bridge call from the answer page by opening the audio evaluation screen for
 * the audio id in the payload. It checks the network first and then login, and shows a toast or
 * login prompt if either check fails. Only after both pass does it parse the payload and start the
 * activity through the owning fragment.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.EvaluateAudioActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

final class AnswerJsBridgeHandler implements BridgeHandler {
	
	final AnswerFragment fragment;
	
	AnswerJsBridgeHandler(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handler(String data, CallBackFunction function) {
        if(NetworkUtil.isNetworkAvailable(fragment.app)) {
            if(PreferenceStore.isLoggedIn(fragment.app)) {
                try {
                    // The payload must be a JSON object with a string "id". Malformed JSON or a
                    // missing key is caught below, and nothing is opened.
                    String audioId = (new JSONObject(data)).getString("id");
                    Intent intent = new Intent(fragment.activity, EvaluateAudioActivity.class);
                    intent.putExtra("audio_id", audioId);
                    intent.putExtra("image_id", fragment.activity.imageId);
                    // Started from the fragment rather than the activity, so Android delivers
                    // onActivityResult for request code 60 to this fragment.
                    fragment.startActivityForResult(intent, 60);
                } catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            } else {
            	ToastUtil.showLoginPrompt(fragment.activity, true, -1);
            }

        } else {
        	ToastUtil.show((Context) fragment.activity, fragment.getResources().getString(R.string.network_error));
        }
    }
}
