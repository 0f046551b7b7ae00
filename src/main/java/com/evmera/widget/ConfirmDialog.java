/*
 * Inflates yes_or_no_dialog with its two-button group shown and its single-button group hidden. It
 * fills the message from HTML and the button labels from the constructor. The dialog itself
 * listens to both buttons and sends each click to the listener after dismissing.
 */
package com.evmera.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * Two-button dialog with an HTML message. The left button reports 0 and the right one 1; the
 * dialog is dismissed before the listener is called.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

  public interface OnButtonClickListener {
    void onButtonClick(int which);
  }

  private final String leftText;
  private final String rightText;
  private final String message;
  private final OnButtonClickListener listener;
  private Button leftButton;
  private Button rightButton;

  public ConfirmDialog(Context context, int theme, String leftText, String rightText, String message,
      OnButtonClickListener listener) {
    super(context, theme);
    this.leftText = leftText;
    this.rightText = rightText;
    this.message = message;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yes_or_no_dialog);
    findViewById(R.id.yes_no).setVisibility(View.VISIBLE);
    findViewById(R.id.confirm_only).setVisibility(View.GONE);
    ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(message));
    leftButton = (Button) findViewById(R.id.left);
    rightButton = (Button) findViewById(R.id.right);
    leftButton.setText(leftText);
    rightButton.setText(rightText);
    leftButton.setOnClickListener(this);
    rightButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Dismissing first lets the listener open another dialog or close the screen without this one
    // remaining. With a null listener, a click only closes the dialog.
    dismiss();
    if (listener != null) {
      // Any view other than the left button counts as the right one (1).
      listener.onButtonClick(v == leftButton ? 0 : 1);
    }
  }
}
