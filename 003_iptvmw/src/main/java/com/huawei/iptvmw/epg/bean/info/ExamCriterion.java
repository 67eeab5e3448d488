/*
 * Describes one rule for picking exam questions: its ID, name and type, plus a theme, a question
 * type, a difficulty, a point value and how many questions to draw. Each int field has an int
 * setter, and four of them also have a String overload that parses text. Empty or null text leaves
 * the field as it was, and text that cannot be parsed sets -1.
 */
package com.huawei.iptvmw.epg.bean.info;

public class ExamCriterion {

	private int criterionId;

	/**
	 * criterionType, questionTheme and questionNum start at 0, while questionType, difficultyIndex
	 * and questionPoints start at -1; a failed parse always sets -1, even for questionTheme.
	 */
	private int criterionType = 0;

	private int questionTheme = 0;

	private int questionType = -1;

	private int difficultyIndex = -1;

	private int questionPoints = -1;

	private int questionNum = 0;

	private String criterionName;

	public int getCriterionId() {
		return criterionId;
	}

	public void setCriterionId(int criterionId) {
		this.criterionId = criterionId;
	}

	public String getCriterionName() {
		return criterionName;
	}

	public void setCriterionName(String criterionName) {
		this.criterionName = criterionName;
	}

	public int getCriterionType() {
		return criterionType;
	}

	public void setCriterionType(int criterionType) {
		this.criterionType = criterionType;
	}

	public int getDifficultyIndex() {
		return difficultyIndex;
	}

	public void setDifficultyIndex(int difficultyIndex) {
		this.difficultyIndex = difficultyIndex;
	}

	public int getQuestionNum() {
		return questionNum;
	}

	public void setQuestionNum(int questionNum) {
		this.questionNum = questionNum;
	}

	public int getQuestionPoints() {
		return questionPoints;
	}

	public void setQuestionPoints(int questionPoints) {
		this.questionPoints = questionPoints;
	}

	public int getQuestionTheme() {
		return questionTheme;
	}

	public void setQuestionTheme(int questionTheme) {
		this.questionTheme = questionTheme;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	/**
	 * Null or "" leaves the current value in place; "3" sets 3. Input such as "abc", " 3" or a
	 * number beyond the int range makes Integer.parseInt throw, and the field becomes -1.
	 */
	public void setQuestionType(String questionType) {
		if (null != questionType && questionType.length() > 0) {
			try {
				this.questionType = Integer.parseInt(questionType);
			} catch (Exception e) {
				this.questionType = -1;
			}
		}
	}

	/**
	 * Parses the same way as setQuestionType(String); a failure sets -1 rather than the field's
	 * starting value of 0.
	 */
	public void setQuestionTheme(String questionTheme) {
		if (null != questionTheme && questionTheme.length() > 0) {
			try {
				this.questionTheme = Integer.parseInt(questionTheme);
			} catch (Exception ex) {
				this.questionTheme = -1;
			}
		}
	}

	/**
	 * Null or "" keeps the old points; "10" stores 10 and "ten" stores -1.
	 */
	public void setQuestionPoints(String questionPoints) {
		if (null != questionPoints && questionPoints.length() > 0) {
			try {
				this.questionPoints = Integer.parseInt(questionPoints);
			} catch (Exception e) {
				this.questionPoints = -1;
			}
		}
	}

	/**
	 * The same parsing rule: "2" stores 2, an unparsable value stores -1 and empty input changes
	 * nothing.
	 */
	public void setDifficultyIndex(String difficultyIndex) {
		if (null != difficultyIndex && difficultyIndex.length() > 0) {
			try {
				this.difficultyIndex = Integer.parseInt(difficultyIndex);
			} catch (Exception e) {
				this.difficultyIndex = -1;
			}
		}
	}

	@Override
	public String toString() {
		// Lists every field, including criterionName even when it is null, in the form
		// "ExamCriterion [criterionId=…, …]".
		return "ExamCriterion [criterionId=" + criterionId + ", criterionType=" + criterionType + ", questionTheme="
				+ questionTheme + ", questionType=" + questionType + ", difficultyIndex=" + difficultyIndex
				+ ", questionPoints=" + questionPoints + ", questionNum=" + questionNum + ", criterionName="
				+ criterionName + "]";
	}

}
