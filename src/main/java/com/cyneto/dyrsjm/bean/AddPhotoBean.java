/*
 * Declares an empty class with no fields and no methods.
 */
package com.cyneto.dyrsjm.bean;

public class AddPhotoBean {
}
