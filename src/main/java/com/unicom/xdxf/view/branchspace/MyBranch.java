/*
 * Declares a public class with an empty body: no fields or methods.
 */
package com.unicom.xdxf.view.branchspace;

public class MyBranch {
}
