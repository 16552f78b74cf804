/*
 * Declares an empty class with no fields or methods.
 */
package com.app.beans;

public class PickLIstOrderWise {
}
