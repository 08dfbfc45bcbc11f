/*
 * Declares the public class PxUtils in the utils package, with no members.
 */
package com.solsalix.photorepair.utils;

public class PxUtils {}
