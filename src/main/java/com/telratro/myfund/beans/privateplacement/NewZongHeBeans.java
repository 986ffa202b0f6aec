/*
 * Declares an empty public class; it has no fields, so instances carry no data.
 */
package com.telratro.myfund.beans.privateplacement;

public class NewZongHeBeans {
}
