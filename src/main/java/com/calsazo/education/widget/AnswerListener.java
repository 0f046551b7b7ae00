package com.calsazo.education.widget;

/**
 * Takes the text typed in a message input (InputView types "5" and "6").
 */
public interface AnswerListener {
    /**
     * Only the text is passed; the input type is not.
     */
    void onAnswer(String content);
}
