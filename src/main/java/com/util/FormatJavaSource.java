/*
 * Subclasses GlobalUtil, so its static asset-copy and email-message helpers are reachable through
 * this class.
 */
package com.util;

public class FormatJavaSource extends GlobalUtil{

	/**
	 * Static, so one value is shared by all instances.
	 */
	public static int classVar1;
	protected int instanceVar2;
	public Object instanceVar1;
	//CONSTRUCTOR
	public FormatJavaSource() {
	}
	// INSTANCE METHODS
	public void doSomething() {
	}  
	
	public void doSomethingElse(Object someParam) {
	}   	
	
}
