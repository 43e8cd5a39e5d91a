/*
 * Declares an empty class with no fields or behavior.
 */
package com.meltezo.adsdkgroup.state;

public class AdItem {
}
