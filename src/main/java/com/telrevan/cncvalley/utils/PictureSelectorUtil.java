/*
 * Declares an empty class with no fields or methods.
 */
package com.telrevan.cncvalley.utils;

public class PictureSelectorUtil {
}
