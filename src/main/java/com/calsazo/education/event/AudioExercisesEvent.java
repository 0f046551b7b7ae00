/*
 * Carries the exercises linked to one audio item, in a public list field.
 */
package com.calsazo.education.event;

import java.util.ArrayList;

import com.calsazo.education.model.AudioExerciseModel;

/** 某条语音关联的练习 */
public class AudioExercisesEvent {
	public ArrayList<AudioExerciseModel.AudioExercise> exercises;
}
