/*
 * Single-method callback whose implementers supply the action run by exit.
 */
package model;

public interface ExitCallback {
    public void exit();
}
