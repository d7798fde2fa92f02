// Stand-in for the JMessage IM API's checked exception of a failed IM operation.
package cn.jpush.im.android.api.exceptions;

public class JMessageException extends Exception {
}
