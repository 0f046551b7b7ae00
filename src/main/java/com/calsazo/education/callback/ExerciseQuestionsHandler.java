/*
 * Turns the result array into an ArrayList of ExercisesListMsg by reserializing the array to text
 * and parsing it with Gson.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calsazo.education.model.ExercisesListMsg;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 习题集的题目：status 为 0 时回调 result 里的题目列表
 */
final class ExerciseQuestionsHandler extends ResultListHandler<CommentLoader> {

	ExerciseQuestionsHandler(CommentLoader owner) {
		super(owner, null, null);
	}

	@Override
	Object save(String content, JSONArray result) {
		// The anonymous TypeToken subclass keeps the generic element type, which a plain class
		// literal would lose.
		return new Gson().fromJson(result.toString(), new TypeToken<ArrayList<ExercisesListMsg>>() {
		}.getType());
	}
}
