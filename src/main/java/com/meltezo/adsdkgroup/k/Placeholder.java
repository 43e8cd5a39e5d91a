package com.meltezo.adsdkgroup.k;

/**
 * Empty class with no members.
 */
public class Placeholder {
}
