/*
 * Result codes the QQ login and share listeners send back to identify each outcome.
 */
package com.dorrobex.qqplus;

public class QQConstants {

	public static int LOGIN_SUCCESS = 0;

	public static int LOGIN_ERROR = 1;

	public static int SHARE_SUCCESS = 2;

	public static int SHARE_ERROR = 3;

	public static int SHARE_CANCEL = 4;

}
