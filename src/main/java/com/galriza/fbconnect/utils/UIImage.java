/*
 * Declares an empty class with no fields or methods.
 */
package com.galriza.fbconnect.utils;

public class UIImage
{
}
