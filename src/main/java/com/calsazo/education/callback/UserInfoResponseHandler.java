/*
 * Receives the user-info HTTP reply and parses it with AccountApi.fromJson. It hands the result to
 * UserInfoDelivery through api.post, which does the storing and callbacks. On transport failure it
 * sends the raw error body to the listener.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.UserInfoModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UserInfoResponseHandler extends AsyncHttpResponseHandler {
    final AccountApi api;

    UserInfoResponseHandler(AccountApi api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = responseBody == null ? "" : new String(responseBody);
        final UserInfoModel model = AccountApi.fromJson(response, UserInfoModel.class);
        // A null model is posted as well, and UserInfoDelivery turns it into onFailure with the
        // raw body.
        api.post(new UserInfoDelivery(this, model, response));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Without a body the listener receives an empty string.
        String response = responseBody == null ? "" : new String(responseBody);
        if (api.listener != null) {
            api.listener.onFailure(response);
        }
    }
}
