/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanveria.api;

public class ApiReserved3 {

}
