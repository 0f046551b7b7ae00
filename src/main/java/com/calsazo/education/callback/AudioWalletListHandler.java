/*
 * Turns the reply to a wallet-list request into a callback on the owning request's listener. The
 * body is decoded as text and parsed by Gson into AudioWalletModel. Only a model with a non-null
 * result and status 0 goes to onSuccess; a parse error, an unusable model or a transport failure
 * all reach onFailure(null).
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calsazo.education.model.AudioWalletModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class AudioWalletListHandler extends AsyncHttpResponseHandler {

    final AudioWalletRequest owner;

    AudioWalletListHandler(AudioWalletRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, which Gson reads as no value, so result stays null
        // and the failure branch runs.
        String entityStr = "";
        if (responseBody != null) {
            entityStr = new String(responseBody);
        }
        Gson gson = new Gson();
        AudioWalletModel result;
        try {
            result = gson.fromJson(entityStr, AudioWalletModel.class);
        } catch (JsonParseException e) {
            result = null;
        }
        if (result != null && result.result != null && result.status == 0) {
            AudioWalletModel wallet = result;
            if (owner.listener != null) {
                owner.listener.onSuccess(wallet);
            }
        } else {
            if (owner.listener != null) {
                owner.listener.onFailure(null);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                Throwable error) {
        if (owner.listener != null) {
            owner.listener.onFailure(null);
        }
    }
}
