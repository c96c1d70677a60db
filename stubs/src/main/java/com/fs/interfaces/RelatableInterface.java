/*
 * Stand-in for the com.fs.interfaces framework, which can't be had here: an object that can be
 * related to a parent. No member is called.
 */
package com.fs.interfaces;

public interface RelatableInterface {
}
