/*
 * Handler for the exercise books open during a membership, owned by a ChargeLoader; accepts
 * requires a non-null result, and success hands the listener that result instead of the wrapper.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.ExerciseBookListInMemberTimeResult;

/**
 * 会员期内的习题集：成功时回调其中的 result
 */
final class MemberBooksHandler extends MsgModelHandler<ExerciseBookListInMemberTimeResult> {

	MemberBooksHandler(ChargeLoader owner) {
		super(owner, ExerciseBookListInMemberTimeResult.class);
	}

	@Override
	boolean accepts(ExerciseBookListInMemberTimeResult model) {
		return model.result != null;
	}

	@Override
	Object success(ExerciseBookListInMemberTimeResult model) {
		return model.result;
	}
}
