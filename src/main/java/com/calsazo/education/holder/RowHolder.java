/*
 * Serves as a feed row's view tag: viewType records the row kind, and nine fields hold the grouped
 * holders. By the holders' own numbering these are TeacherSell 0, TeacherSharePost 1,
 * StudentFollow 2, StudentSharePost 3, StudentBuyExercise 4, AddFriend 5, RecommendTeacher 6,
 * RecommendExercise 7 and SpecialCollection 8. Nothing here ties viewType to which field is set,
 * so a caller must read the getter that matches the stored type.
 */
package com.calsazo.education.holder;

/** 动态行的 tag: 行类型和该类型的分组 holder */
public final class RowHolder {
	/**
	 * An int field starts at 0, the same number the teacher-sell type uses, so a tag whose type
	 * was never set reads as type 0.
	 */
	private int viewType;
	private StudentFollowHolder studentFollow;
	private StudentSharePostHolder studentSharePost;
	private StudentBuyExerciseHolder studentBuyExercise;
	private AddFriendHolder addFriend;
	private TeacherSellHolder teacherSell;
	private TeacherSharePostHolder teacherSharePost;
	private SpecialCollectionHolder specialCollection;
	private RecommendTeacherHolder recommendTeacher;
	private RecommendExerciseHolder recommendExercise;

	/**
	 * Read this before any holder getter, since a getter for another type returns null unless that
	 * holder was also set.
	 */
	public int getViewType() {
		return viewType;
	}

	/**
	 * Changing the type does not clear the holders. A reused tag keeps any holder set earlier, so
	 * a later reader must not trust a non-null field alone.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public StudentFollowHolder getStudentFollow() {
		return studentFollow;
	}

	public void setStudentFollow(StudentFollowHolder studentFollow) {
		this.studentFollow = studentFollow;
	}

	public StudentSharePostHolder getStudentSharePost() {
		return studentSharePost;
	}

	public void setStudentSharePost(StudentSharePostHolder studentSharePost) {
		this.studentSharePost = studentSharePost;
	}

	public StudentBuyExerciseHolder getStudentBuyExercise() {
		return studentBuyExercise;
	}

	public void setStudentBuyExercise(StudentBuyExerciseHolder studentBuyExercise) {
		this.studentBuyExercise = studentBuyExercise;
	}

	public AddFriendHolder getAddFriend() {
		return addFriend;
	}

	public void setAddFriend(AddFriendHolder addFriend) {
		this.addFriend = addFriend;
	}

	public TeacherSellHolder getTeacherSell() {
		return teacherSell;
	}

	public void setTeacherSell(TeacherSellHolder teacherSell) {
		this.teacherSell = teacherSell;
	}

	public TeacherSharePostHolder getTeacherSharePost() {
		return teacherSharePost;
	}

	public void setTeacherSharePost(TeacherSharePostHolder teacherSharePost) {
		this.teacherSharePost = teacherSharePost;
	}

	public SpecialCollectionHolder getSpecialCollection() {
		return specialCollection;
	}

	public void setSpecialCollection(SpecialCollectionHolder specialCollection) {
		this.specialCollection = specialCollection;
	}

	public RecommendTeacherHolder getRecommendTeacher() {
		return recommendTeacher;
	}

	public void setRecommendTeacher(RecommendTeacherHolder recommendTeacher) {
		this.recommendTeacher = recommendTeacher;
	}

	public RecommendExerciseHolder getRecommendExercise() {
		return recommendExercise;
	}

	public void setRecommendExercise(RecommendExerciseHolder recommendExercise) {
		this.recommendExercise = recommendExercise;
	}
}
