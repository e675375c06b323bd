/*
 * Holds one group of answer strings and its tag word strings.
 */
package com.data;

public class AnswerList {

	
	public String[] tagWords;

	public String[] answers;
	
}
