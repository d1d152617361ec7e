/*
 * Holds one exam question as a plain bean: the fixed question data (content, type code, options,
 * picture flag and path, correct answer, analysis) sits next to answering state that the app
 * records locally. That state starts as an empty user answer, status "0" and both flags false. No
 * method here compares answerKey with answer or sets answerType, so callers must keep the three in
 * step.
 */
package com.brilarel.dingdang.answer.bean;

/**
 * 一道考试题。answerKey、answerType、isJoinError、isCollect 是答题时本地记录的状态。
 */
public class BaseQuestion {

	// 题目ID
	private long id;
	// 题目内容
	private String subjectContent;
	// 题型 "0" 单选 "1" 多选 "2" 判断
	private String questionType;
	// 是否有图片 "1" 有
	private String picType;
	// 图片地址
	private String picPath;
	// 选项内容
	private String[] optionsRankAndDesc;
	// 正确答案，选项序号，多个用","隔开，如 "0,2"
	private String answer;
	// 解析
	private String analysis;
	// 用户的答案，格式同 answer
	private String answerKey = "";
	// 答题状态 "0" 未答 "1" 答对 "2" 答错
	private String answerType = "0";
	// 是否已加入错题
	private boolean isJoinError;
	// 是否已收藏
	private boolean isCollect;

	/**
	 * Leaves the question fields null and id 0, while answerKey, answerType and the two flags keep
	 * their initial values.
	 */
	public BaseQuestion() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSubjectContent() {
		return subjectContent;
	}

	public void setSubjectContent(String subjectContent) {
		this.subjectContent = subjectContent;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getPicType() {
		return picType;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String[] getOptionsRankAndDesc() {
		return optionsRankAndDesc;
	}

	/**
	 * Keeps the caller's array itself, so later edits to that array show through
	 * getOptionsRankAndDesc.
	 */
	public void setOptionsRankAndDesc(String[] optionsRankAndDesc) {
		this.optionsRankAndDesc = optionsRankAndDesc;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getAnswerKey() {
		return answerKey;
	}

	public void setAnswerKey(String answerKey) {
		this.answerKey = answerKey;
	}

	public String getAnswerType() {
		return answerType;
	}

	/**
	 * Stored as given; nothing checks that it agrees with answerKey or answer.
	 */
	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}

	public boolean getIsJoinError() {
		return isJoinError;
	}

	public void setIsJoinError(boolean isJoinError) {
		this.isJoinError = isJoinError;
	}

	public boolean getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

}
